/*
 * Default touch handling for the freestyle view: a touch start clears the view's current
 * selection, and move and end events are ignored.
 */
package app.freestyle8;

import android.view.MotionEvent;

import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;

public class FreestyleTouchHandler implements FreestyleTouchListener {
  @Override
  public void onTouchStart(FreestyleView freestyleView, MotionEvent event) {
    freestyleView.clearSelection();
  }

  @Override
  public void onTouchMove(FreestyleView freestyleView, MotionEvent event) {
  }

  @Override
  public void onTouchEnd(FreestyleView freestyleView, MotionEvent event) {
  }
}
