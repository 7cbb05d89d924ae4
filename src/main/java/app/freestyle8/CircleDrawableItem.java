/*
 * Drawable item for the freestyle view that also paints a circle at a stored center, draws no
 * border, and passes its touch events to an optional listener.
 */
package app.freestyle8;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;

public class CircleDrawableItem extends DrawableTransformItem implements FreestyleTouchListener {
  private int index;
  /**
   * Default radius is 30; this class only reads it through getRadius and never changes it.
   */
  private float radius = 30;
  private float centerX;
  private float centerY;
  private FreestyleTouchListener touchListener;

  /**
   * Passing the drawable's own intrinsic size as the limits makes the fit ratio 1, so a 64x48
   * drawable keeps width 64 and height 48.
   */
  public CircleDrawableItem(final Drawable drawable, int index) {
    super(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    this.index = index;
  }

  /**
   * The circle is drawn first, in canvas coordinates at centerX/centerY and without the item's
   * transform, and the transformed drawable is then painted over it.
   */
  public void drawWithCircle(Canvas canvas, Paint paint) {
    canvas.drawCircle(centerX, centerY, radius, paint);
    super.draw(canvas);
  }

  public float getRadius() {
    return radius;
  }

  public int getIndex() {
    return index;
  }

  public float getCenterX() {
    return centerX;
  }

  public float getCenterY() {
    return centerY;
  }

  public void setTouchListener(FreestyleTouchListener touchListener) {
    this.touchListener = touchListener;
  }

  public void setCenterX(float centerX) {
    this.centerX = centerX;
  }

  public void setCenterY(float centerY) {
    this.centerY = centerY;
  }

  /**
   * Touch calls are dropped until setTouchListener supplies a listener; setting null stops
   * forwarding again.
   */
  @Override
  public void onTouchStart(FreestyleView freestyleView, MotionEvent event) {
    if (touchListener != null) {
      touchListener.onTouchStart(freestyleView, event);
    }
  }

  @Override
  public void onTouchMove(FreestyleView freestyleView, MotionEvent event) {
    if (touchListener != null) {
      touchListener.onTouchMove(freestyleView, event);
    }
  }

  @Override
  public void onTouchEnd(FreestyleView freestyleView, MotionEvent event) {
    if (touchListener != null) {
      touchListener.onTouchEnd(freestyleView, event);
    }
  }

  @Override
  protected boolean showBorder() {
    return false;
  }
}
