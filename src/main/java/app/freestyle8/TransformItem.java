/*
 * Base for items placed in the freestyle view, each with a matrix transform, a size, flip flags
 * and a border width. Local corners from getCorners are mapped through the transform for drawing
 * and hit testing. containsPoint undoes the rotation so that a plain box test works on rotated
 * items. Several scratch arrays are fields reused across calls, so anything written into them is
 * overwritten by the next call.
 */
package app.freestyle8;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.valrerex.musicvideomaker.photofreestyle.bean.Item;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

public abstract class TransformItem {
  private final float[] matrixValues = new float[9];
  private final float[] mappedPoints = new float[8];
  private final float[] touchPoint = new float[2];
  private final float[] corners = new float[8];
  private final float[] mappedCorners = new float[8];
  private final RectF boundsRect = new RectF();
  protected Photo photo;
  protected int width;
  protected int height;
  private final Matrix transform = new Matrix();
  protected Item item;
  private boolean flipHorizontal;
  private boolean flipVertical;
  protected int borderWidth;

  public TransformItem() {
  }

  public void setBorderWidth(int borderWidth) {
    this.borderWidth = borderWidth;
  }

  public void setPhoto(Photo photo) {
    this.photo = photo;
  }

  public abstract void draw(final Canvas canvas);

  public abstract int getHeight();

  public abstract int getWidth();

  public void release() {
  }

  public abstract TransformItem setDrawable(final Drawable drawable, int maxWidth, int maxHeight);

  /**
   * Points are read as x,y pairs, and each is rounded to one decimal (12.34 becomes 12.3) before
   * widening the box. Starting from inverted infinities lets the first point set all four edges;
   * after sort, an empty array leaves an infinite box.
   */
  public void calculateBounds(RectF rect, float[] points) {
    rect.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

    for (int i = 1; i < points.length; i += 2) {
      final float x = Math.round(points[i - 1] * 10f) / 10f;
      final float y = Math.round(points[i] * 10f) / 10f;
      rect.left = Math.min(x, rect.left);
      rect.top = Math.min(y, rect.top);
      rect.right = Math.max(x, rect.right);
      rect.bottom = Math.max(y, rect.bottom);
    }

    rect.sort();
  }

  /**
   * Corners are mapped to view space and widened by half the border. Then both the corners and the
   * touch point are rotated back by the item's rotation, so the box test runs in the item's own
   * axes. The point needs at least two values.
   */
  public boolean containsPoint(float[] point) {
    Matrix transform = new Matrix();
    transform.setRotate(-this.getRotation());

    this.getCorners(corners);
    mapPoints(mappedCorners, corners);
    expandBorder(mappedCorners, mappedCorners);
    transform.mapPoints(mappedPoints, mappedCorners);
    transform.mapPoints(touchPoint, point);
    this.calculateBounds(boundsRect, mappedPoints);
    return boundsRect.contains(touchPoint[0], touchPoint[1]);
  }

  /**
   * Writes four x,y pairs into output, which needs eight slots. Flips reorder the pairs so that
   * the first is the corner that appears top-left after flipping, for example (width,0) when the
   * item is only flipped horizontally.
   */
  public void getCorners(float[] output) {
    if (flipHorizontal) {
      if (flipVertical) {
        // flipped horizontally and vertically
        output[0] = this.getWidth();
        output[1] = this.getHeight();
        output[2] = 0;
        output[3] = this.getHeight();
        output[4] = this.getWidth();
        output[5] = 0;
        output[6] = 0;
        output[7] = 0;
      } else {
        // flipped horizontally
        output[0] = this.getWidth();
        output[1] = 0;
        output[2] = 0;
        output[3] = 0;
        output[4] = this.getWidth();
        output[5] = this.getHeight();
        output[6] = 0;
        output[7] = this.getHeight();
      }
    } else {
      if (flipVertical) {
        // flipped vertically
        output[0] = 0;
        output[1] = this.getHeight();
        output[2] = this.getWidth();
        output[3] = this.getHeight();
        output[4] = 0;
        output[5] = 0;
        output[6] = this.getWidth();
        output[7] = 0;
      } else {
        // not flipped
        output[0] = 0;
        output[1] = 0;
        output[2] = this.getWidth();
        output[3] = 0;
        output[4] = 0;
        output[5] = this.getHeight();
        output[6] = this.getWidth();
        output[7] = this.getHeight();
      }
    }
  }

  public void getCenter(PointF outPoint) {
    outPoint.set(1f * this.getWidth() / 2f, 1f * this.getHeight() / 2f);
  }

  public float getRotation() {
    return this.computeRotation(transform);
  }

  public Item getItem() {
    return item;
  }

  /**
   * For a 200x100 item, the local center (100,50) is mapped through the transform. Both buffers
   * need at least two slots, and point receives the mapped result.
   */
  public void mapCenterPoint(PointF point, float[] buffer1, float[] buffer2) {
    this.getCenter(point);

    buffer2[0] = point.x;
    buffer2[1] = point.y;
    mapPoints(buffer1, buffer2);
    point.set(buffer1[0], buffer1[1]);
  }

  public void mapPoints(float[] result, float[] points) {
    transform.mapPoints(result, points);
  }

  public Matrix getTransform() {
    return transform;
  }

  /**
   * Android rotation matrices hold cos θ in MSCALE_X and -sin θ in MSKEW_X. So a 90° rotation
   * gives atan2(-1, 0) = -90°, which is negated to 90.
   */
  public float computeRotation(Matrix matrix) {
    return (float) Math.toDegrees(-1d * Math.atan2(getMatrixValue(matrix, Matrix.MSKEW_X), getMatrixValue(matrix, Matrix.MSCALE_X)));
  }

  public float getMatrixValue(Matrix matrix, int valueIndex) {
    matrix.getValues(matrixValues);
    return matrixValues[valueIndex];
  }

  public Photo getPhoto() {
    return photo;
  }

  /**
   * Pushes the four points outward by half the border width, using integer division, so a width of
   * 5 moves them by 2. The signs assume the order top-left, top-right, bottom-left, bottom-right.
   * result and output may be the same array.
   */
  public void expandBorder(float[] result, float[] output) {
    int border = borderWidth / 2;
    result[0] = output[0] - border;
    result[1] = output[1] - border;
    result[2] = output[2] + border;
    result[3] = output[3] - border;
    result[4] = output[4] - border;
    result[5] = output[5] + border;
    result[6] = output[6] + border;
    result[7] = output[7] + border;
  }

  public boolean isFlipHorizontal() {
    return flipHorizontal;
  }

  public boolean isFlipVertical() {
    return flipVertical;
  }

  public void setItem(Item item) {
    this.item = item;
  }

  public TransformItem setFlipHorizontal(boolean flipHorizontal) {
    this.flipHorizontal = flipHorizontal;
    return this;
  }

  public TransformItem setFlipVertical(boolean flipVertical) {
    this.flipVertical = flipVertical;
    return this;
  }

  /**
   * The matrix values are copied, so later changes to the argument do not move the item;
   * getTransform, by contrast, returns the live matrix.
   */
  public TransformItem setTransform(Matrix transform) {
    this.transform.set(transform);
    return this;
  }
}
