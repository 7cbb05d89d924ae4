/*
 * Callbacks for the start, move and end of a touch on a FreestyleView, each given the view and the
 * raw MotionEvent.
 */
package app.freestyle8;

import android.view.MotionEvent;

import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;

public interface FreestyleTouchListener {
  void onTouchStart(FreestyleView freestyleView, MotionEvent event);

  void onTouchMove(FreestyleView freestyleView, MotionEvent event);

  void onTouchEnd(FreestyleView freestyleView, MotionEvent event);
}
