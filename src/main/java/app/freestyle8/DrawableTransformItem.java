/*
 * Transform item that draws a Drawable scaled to fit given limits and can outline it with a white
 * stroke. The size is set by fitToSize at construction and on each setDrawable. draw applies the
 * inherited matrix to the drawable, and the border is traced from mapped corners, so it follows
 * rotation, scale and flips.
 */
package app.freestyle8;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import cache.EditState;

public class DrawableTransformItem extends TransformItem {
  private Drawable drawable;
  private Rect bounds;
  private Paint borderPaint;

  public DrawableTransformItem(final Drawable drawable, int maxWidth, int maxHeight) {
    this.drawable = drawable;
    fitToSize(drawable, maxWidth, maxHeight);
    borderPaint = new Paint();
    borderPaint.setAntiAlias(true);
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setColor(0xffffffff);
    borderWidth = EditState.getInstance().getFrameIndex();
  }

  /**
   * Scales by the smaller ratio so the aspect ratio is kept and both sides fit: a 200x100 drawable
   * in a 100x100 box gives ratios 0.5 and 1, so the result is 100x50. Sizes are truncated toward
   * zero.
   */
  private void fitToSize(Drawable drawable, int maxWidth, int maxHeight) {
    float width = drawable.getIntrinsicWidth();
    float height = drawable.getIntrinsicHeight();
    float ratioWidth = maxWidth / width;
    float ratioHeight = maxHeight / height;
    float ratio = Math.min(ratioWidth, ratioHeight);
    this.width = (int) (width * ratio);
    this.height = (int) (height * ratio);
    this.bounds = new Rect(0, 0, getWidth(), getHeight());
  }

  @Override
  public DrawableTransformItem setDrawable(final Drawable drawable, int maxWidth, int maxHeight) {
    this.drawable = drawable;
    fitToSize(drawable, maxWidth, maxHeight);
    return this;
  }

  @Override public void draw(final Canvas canvas) {
    // The save/restore pair keeps the item transform from affecting later drawing on the same
    // canvas.
    canvas.save();
    canvas.concat(getTransform());
    drawable.setBounds(bounds);
    drawable.draw(canvas);
    canvas.restore();

    // Corners come as top-left, top-right, bottom-left, bottom-right. The path therefore visits 0,
    // 1, 3, 2 to trace the outline instead of crossing a diagonal.
    if (showBorder() && borderWidth > 0) {
      float[] corners = new float[8];
      float[] points = new float[8];
      getCorners(corners);
      mapPoints(points, corners);

      float x0 = points[0];
      float y0 = points[1];
      float x1 = points[2];
      float y1 = points[3];
      float x2 = points[4];
      float y2 = points[5];
      float x3 = points[6];
      float y3 = points[7];
      borderPaint.setStrokeWidth(borderWidth);

      Path path = new Path();
      path.moveTo(x0, y0);
      path.lineTo(x1, y1);
      path.lineTo(x3, y3);
      path.lineTo(x2, y2);
      path.close();
      canvas.drawPath(path, borderPaint);
    }
  }

  @Override
  public int getHeight() {
    return height;
  }

  @Override
  public int getWidth() {
    return width;
  }

  @Override
  public void release() {
    super.release();
    if (drawable != null) {
      drawable = null;
    }
  }

  protected boolean showBorder() {
    return true;
  }
}
