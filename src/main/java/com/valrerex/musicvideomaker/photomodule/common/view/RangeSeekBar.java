/*
 * A horizontal slider with two thumbs that select a sub-range of a float range, either
 * continuously or snapped to equal segments. setRange turns the range and the minimum gap into
 * fractions of 0..1 and nudges the thumbs apart. Each thumb stores its position as a progress
 * fraction, and drawing, hit testing and value conversion all work from that fraction.
 * onSizeChanged lays out the track and builds both thumbs from the view height. Touch moves update
 * the pressed thumb, keep the gap, report to the listener and redraw; release animates the thumb's
 * press scale back to zero.
 */
package com.valrerex.musicvideomaker.photomodule.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.util.ScreenUtils;

/**
 * 双滑块的拖动条
 */
public class RangeSeekBar extends View {

    private Paint paint = new Paint();
    private RectF trackRect = new RectF();

    private int leftThumbResId;
    private int rightThumbResId;

    private Thumb leftThumb = new Thumb();
    private Thumb rightThumb = new Thumb();
    /**
     * Thumb chosen on ACTION_DOWN; later move and release events act on it.
     */
    private Thumb pressedThumb;

    private int trackWidth;
    private int trackLeft;
    private int trackRight;
    private int paddingTop;
    private int paddingBottom;

    private int cornerRadius;
    private int activeColor;
    private int inactiveColor;

    /**
     * Stored after being shifted by offset, so the stored minValue is not negative.
     */
    private float minValue;
    private float maxValue;
    /**
     * Amount added to caller values so the stored range starts at zero or above. getCurrentRange
     * subtracts it again.
     */
    private float offset;
    /**
     * Minimum gap between the thumbs as a fraction of the range, not in caller units.
     */
    private float minInterval;

    /**
     * A segment count of 1 means continuous mode. stepFraction is one segment's share of the
     * track, and stepCount is the gap rounded up to whole segments.
     */
    private int segmentCount = 1;
    private float stepFraction;
    private int stepCount;

    private OnRangeChangedListener rangeChangedListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Values are read by index from the styleable array. The defaults give a 0..1 range, no
        // minimum gap and a single segment.
        TypedArray attributes = context.obtainStyledAttributes(attrs, attr.Styleable.RANGE_SEEK_BAR);

        cornerRadius = attributes.getInt(1, 0);

        leftThumbResId = attributes.getResourceId(7, 0);
        rightThumbResId = attributes.getResourceId(8, 0);

        activeColor = attributes.getColor(3, 0xff4bd962);
        inactiveColor = attributes.getColor(2, 0xffd7d7d7);

        float minValue = attributes.getFloat(5, 0);
        float maxValue = attributes.getFloat(4, 1);
        float minInterval = attributes.getFloat(6, 0);
        int segmentCount = attributes.getInt(0, 1);
        // Attribute values go through setRange, so invalid values from XML throw here just as at
        // runtime.
        setRange(minValue, maxValue, minInterval, segmentCount);

        // Returns the TypedArray once every value has been read.
        attributes.recycle();
    }

    /**
     * 设置总取值范围
     *
     * @param minValue      最小值
     * @param maxValue      最大值
     * @param minInterval   最小间隔
     * @param segmentCount   段数
     */
    public void setRange(float minValue, float maxValue, float minInterval, int segmentCount) {

        // Rejects an empty or inverted range. The later checks reject a negative gap, a gap at
        // least as wide as the range, and fewer than one segment.
        if (maxValue <= minValue)
            throw new IllegalArgumentException();

        offset = 0;
        // Shifts a negative range to start at zero. For -10..10, offset is 10 and the range is
        // stored as 0..20.
        if (minValue < 0) {
            offset = 0 - minValue;
            minValue += offset;
            maxValue += offset;
        }

        this.minValue = minValue;
        this.maxValue = maxValue;

        if (minInterval < 0)
            throw new IllegalArgumentException();

        float range = maxValue - minValue;

        if (minInterval >= range)
            throw new IllegalArgumentException();

        if (segmentCount < 1)
            throw new IllegalArgumentException();

        this.segmentCount = segmentCount;
        stepFraction = 1f / this.segmentCount;

        this.minInterval = minInterval / range;
        // Rounds the gap up to whole segments. With range 0..100, gap 25 and 10 segments, 0.25 /
        // 0.1 gives 2 with a remainder, so stepCount is 3.
        stepCount = (int) ((this.minInterval / stepFraction) + (this.minInterval % stepFraction == 0 ? 0 : 1));

        // If the thumbs are now closer than the gap, the right thumb is pushed up when that stays
        // within 1. Otherwise the left thumb is pulled down when that stays at or above 0.
        if (this.segmentCount > 1) {

            if (leftThumb.progress + stepFraction * stepCount <= 1 && leftThumb.progress + stepFraction * stepCount > rightThumb.progress)
                rightThumb.progress = leftThumb.progress + stepFraction * stepCount;
            else if (rightThumb.progress - stepFraction * stepCount >= 0 && rightThumb.progress - stepFraction * stepCount < leftThumb.progress)
                leftThumb.progress = rightThumb.progress - stepFraction * stepCount;
        }
        else {

            if (leftThumb.progress  +  this.minInterval <= 1 && leftThumb.progress + this.minInterval > rightThumb.progress)
                rightThumb.progress = leftThumb.progress + this.minInterval;
            else if (rightThumb.progress - this.minInterval >= 0 && rightThumb.progress - this.minInterval < leftThumb.progress)
                leftThumb.progress = rightThumb.progress - this.minInterval;
        }

        invalidate();
    }

    /**
     * 设置当前取值范围
     */
    public void setRangeValues(float minValue, float maxValue) {

        // Input is in caller units, so it gets the same offset as in setRange before being
        // compared with the stored bounds.
        minValue += offset;
        maxValue += offset;

        if (minValue < this.minValue)
            throw new IllegalArgumentException();

        if (maxValue > this.maxValue)
            throw new IllegalArgumentException();

        // With a gap of several steps, both values must lie on a segment boundary, or the call
        // throws. Example: range 0..100 with 10 segments, value 40 gives 0.4.
        if (this.stepCount > 1) {

            if ((minValue - this.minValue) % ((this.maxValue - this.minValue) * stepFraction) != 0)
                throw new IllegalArgumentException();

            if ((maxValue - this.minValue) % ((this.maxValue - this.minValue) * stepFraction) != 0)
                throw new IllegalArgumentException();

            leftThumb.progress = (minValue - this.minValue) / ((this.maxValue - this.minValue) * stepFraction) * stepFraction;
            rightThumb.progress = (maxValue - this.minValue) / ((this.maxValue - this.minValue) * stepFraction) * stepFraction;
        }
        else {
            // With a gap of at most one step, values are not checked against segment boundaries
            // and map to plain fractions; 25 in 0..100 gives 0.25.
            leftThumb.progress = (minValue - this.minValue) / (this.maxValue - this.minValue);
            rightThumb.progress = (maxValue - this.minValue) / (this.maxValue - this.minValue);
        }

        invalidate();
    }

    /**
     * 获取当前取值范围
     */
    public float[] getCurrentRange() {
        // Converts progress back to caller units by undoing the offset. For range -10..10 stored
        // as 0..20, progress 0.25 gives 0 - 10 + 5 = -5.
        float d = maxValue - minValue;
        float[] range = new float[2];
        range[0] = minValue - offset + leftThumb.progress * d;
        range[1] = minValue - offset + d * rightThumb.progress;
        return range;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(inactiveColor);

        // Tick marks sit at each inner segment boundary, i from 1 to segmentCount - 1, and reach
        // cornerRadius beyond the track's top and bottom. With one segment the loop draws nothing.
        if (stepFraction > 0) {
            paint.setStrokeWidth(cornerRadius * 0.2f);
            for (int i = 1; i < segmentCount; i++) {
                float x = trackLeft + i * stepFraction * trackWidth;
                canvas.drawLine(x, paddingTop - cornerRadius,
                        x, paddingBottom + cornerRadius, paint);
            }
        }

        // The inactive track is drawn first so the active span and the thumbs paint over it.
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);

        paint.setColor(activeColor);
        // The active span runs between the thumb centres. Each centre is the thumb's left edge
        // plus half its width plus trackLength times progress.
        canvas.drawRect(leftThumb.left + leftThumb.width / 2 + leftThumb.trackLength * leftThumb.progress, paddingTop,
                rightThumb.left + rightThumb.width / 2 + rightThumb.trackLength * rightThumb.progress, paddingBottom, paint);

        leftThumb.draw(canvas);
        rightThumb.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Keeps width at least 1.8 times height by shrinking the height. Width 360 with height 300
        // gives 540 > 360, so the height becomes 200.
        float ratio = 1.8f;

        if (heightSize * ratio > widthSize) {
            int newHeightSize = (int) (widthSize / ratio);
            setMeasuredDimension(widthSize, newHeightSize);
        }
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        // Track ends are inset by half the height, so a thumb centred on either end stays inside
        // the view.
        int center = height / 2;

        trackLeft = center;
        trackRight = width - center;
        // These two fields hold the y coordinates of the track's top and bottom edges, each 10dp
        // in from the view edge.
        paddingTop = ScreenUtils.dpToPx(10.0F);
        paddingBottom = height - paddingTop;

        trackWidth = trackRight - trackLeft;
        trackRect.set(trackLeft, paddingTop, trackRight, paddingBottom);

        // Both thumbs start centred at x = center, y = center. Only a segmented bar counts as step
        // mode.
        leftThumb.init(center, center, height, trackWidth, segmentCount > 1, leftThumbResId, getContext());
        rightThumb.init(center, center, height, trackWidth, segmentCount > 1, rightThumbResId, getContext());

        // In continuous mode the right thumb starts one left-thumb width further right, so the two
        // sit side by side. This matches their shortened trackLength.
        if (this.segmentCount == 1) {
            rightThumb.left += leftThumb.width;
            rightThumb.right += leftThumb.width;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                // When the right thumb is at the far end it can cover the left one, so the left
                // thumb is checked first to let it be dragged back out.
                if (rightThumb.progress >= 1 && leftThumb.isTouched(event)) {
                    pressedThumb = leftThumb;
                }
                else if (rightThumb.isTouched(event)) {
                    pressedThumb = rightThumb;
                }
                else if (leftThumb.isTouched(event)) {
                    pressedThumb = leftThumb;
                }
                else {
                    // Returning false for a touch on neither thumb declines the gesture, so no
                    // move events follow for it.
                    return false;
                }
                return true;

            case MotionEvent.ACTION_MOVE:

                float x = event.getX();

                // Grows the press scale by 0.1 per move event, capped at 1. The default thumb uses
                // it for its enlarged shadow and tint.
                pressedThumb.scale = pressedThumb.scale >= 1 ? 1 : pressedThumb.scale + 0.1f;

                if (pressedThumb == leftThumb) {

                    float progress = 0;

                    if (segmentCount > 1) {

                        // Turns touch x into a track fraction; anything left of the track becomes
                        // 0.
                        if (x < trackLeft)
                            x = 0;
                        else
                            x = (x - trackLeft) * 1f / trackWidth;

                        // Snaps to the nearest segment, then steps left until the cursor is at
                        // least stepCount segments below the right thumb's, stopping at 0.
                        // Example: 10 segments, stepCount 3 and the right thumb at 0.5; a touch at
                        // 0.42 snaps to 4 and ends at 2, giving 0.2.
                        int startCursor = Math.round(x / stepFraction);
                        int endCursor = Math.round(rightThumb.progress / stepFraction);

                        progress = startCursor * stepFraction;
                        while (true) {
                            if (startCursor > endCursor - stepCount) {
                                startCursor--;
                                if (startCursor >= 0) {
                                    progress = startCursor * stepFraction;
                                }
                                else {
                                    progress = 0;
                                    break;
                                }
                            }
                            else {
                                break;
                            }
                        }
                    }
                    else {

                        // Touch x becomes a fraction of the track minus the right thumb's width,
                        // the span the left thumb can travel here; anything left of the track
                        // becomes 0.
                        if (x < trackLeft)
                            x = 0;
                        else
                            x = (x - trackLeft) * 1f / (trackWidth - rightThumb.width);

                        // Keeps the left thumb at least minInterval below the right thumb.
                        if (x > rightThumb.progress - minInterval) {
                            progress = rightThumb.progress - minInterval;
                        }
                        else {
                            progress = x;
                        }
                    }

                    leftThumb.setProgress(progress);
                }
                else if (pressedThumb == rightThumb) {

                    float progress = 0;

                    if (segmentCount > 1) {

                        if (x > trackRight)
                            x = 1;
                        else
                            x = (x - trackLeft) * 1f / trackWidth;

                        // Mirrors the left case: snaps, then steps right until the cursor is at
                        // least stepCount segments above the left thumb's, stopping at
                        // segmentCount, which is progress 1.
                        int startCursor = Math.round(x / stepFraction);
                        int endCursor = Math.round(leftThumb.progress / stepFraction);

                        progress = startCursor * stepFraction;
                        while (true) {
                            if (startCursor < endCursor + stepCount) {
                                if (++startCursor > segmentCount) {
                                    startCursor--;
                                    break;
                                }
                                progress = startCursor * stepFraction;
                            }
                            else
                                break;
                        }
                    }
                    else {

                        // Subtracting the left thumb's width matches the right thumb's starting
                        // shift from onSizeChanged.
                        if (x > trackRight)
                            x = 1;
                        else
                            x = (x - trackLeft - leftThumb.width) * 1f / (trackWidth - leftThumb.width);

                        // Keeps the right thumb at least minInterval above the left thumb.
                        if (x < leftThumb.progress + minInterval) {
                            progress = leftThumb.progress + minInterval;
                        }
                        else {
                            progress = x;
                        }
                    }

                    rightThumb.setProgress(progress);
                }

                if (rangeChangedListener != null) {
                    float[] range = getCurrentRange();
                    // Reports on every move in caller units, with thumbIndex 0 for the left thumb
                    // and 1 for the right.
                    rangeChangedListener.onRangeChanged(this, pressedThumb, pressedThumb == leftThumb ? 0 : 1, range[0], range[1]);
                }

                invalidate();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // Starts shrinking the press scale back to 0; the listener then receives the final
                // range.
                pressedThumb.startReleaseAnimation();

                if (rangeChangedListener != null) {
                    float[] range = getCurrentRange();
                    rangeChangedListener.onRangeChangeFinished(this, range[0], range[1]);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.rangeChangedListener = listener;
    }

    /**
     * 滑动条的滑块
     */
    public class Thumb {

        Paint paint;
        Bitmap bitmap;
        RadialGradient shader;

        int width;
        int height;
        int top;
        int bottom;
        int left;
        int right;

        float scale = 0f;
        float progress;

        /**
         * Interpolates each ARGB channel linearly. Halfway from 0xffffffff to 0xffe7e7e7, each
         * color channel goes from 255 to 231, giving 243, while alpha stays 255.
         */
        final TypeEvaluator<Integer> colorEvaluator = new TypeEvaluator<Integer>() {
            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {

                float startA = Color.alpha(startValue);
                float startR = Color.red(startValue);
                float startG = Color.green(startValue);
                float startB = Color.blue(startValue);

                float endA = Color.alpha(endValue);
                float endR = Color.red(endValue);
                float endG = Color.green(endValue);
                float endB = Color.blue(endValue);

                // 按 ARGB 各分量线性插值
                int a = (int) (startA + (endA - startA) * fraction);
                int r = (int) (startR + (endR - startR) * fraction);
                int g = (int) (startG + (endG - startG) * fraction);
                int b = (int) (startB + (endB - startB) * fraction);

                return Color.argb(a, r, g, b);
            }
        };

        ValueAnimator animator;

        int trackLength;

        /**
         * The second and third parameters are used as the thumb's centre x and centre y; width is
         * the track width.
         */
        void init(int paddingTop, int paddingBottom, int height, int width, boolean stepMode, int bitmapResId, Context context) {

            this.height = height;

            // A bitmap thumb keeps its image's aspect ratio at the full view height. Without a
            // bitmap the thumb is 0.8 of the height wide.
            if (bitmapResId > 0) {

                Bitmap srcBitmap = BitmapFactory.decodeResource(context.getResources(), bitmapResId);
                this.width = srcBitmap.getWidth() * this.height / srcBitmap.getHeight();
            }
            else {
                this.width = (int) (height * 0.8f);
            }

            left = paddingTop - this.width / 2;
            right = paddingTop + this.width / 2;

            top = paddingBottom - this.height / 2;
            bottom = paddingBottom + this.height / 2;

            // In step mode both thumbs share the full track. Otherwise travel is shortened by the
            // thumb width, so side-by-side thumbs stay on the track.
            if (stepMode) {
                this.trackLength = width;
            }
            else {
                this.trackLength = width - this.width;
            }

            if (bitmapResId > 0) {

                Bitmap srcBitmap = BitmapFactory.decodeResource(context.getResources(), bitmapResId);
                Matrix matrix = new Matrix();
                float scale = (float) this.height / srcBitmap.getHeight();
                matrix.postScale(scale, scale);
                // Scales the image to the view height with filtering; draw places the result at
                // left, top.
                bitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
            }
            else {

                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                int cx = this.width / 2;
                int cy = this.height / 2;
                int radius = (int) (this.width * 0.5f);
                // Without a bitmap, a radial gradient from opaque black to transparent, reaching
                // 95 percent of the radius, serves as the shadow.
                shader = new RadialGradient(cx, cy, (int) (0.95f * radius), 0xff000000, 0x00000000, Shader.TileMode.CLAMP);
            }
        }

        /**
         * Clamps to 0..1, so a touch beyond either track end pins the thumb at that end.
         */
        void setProgress(float progress) {

            if (progress < 0) {
                progress = 0f;
            }
            else if (progress > 1) {
                progress = 1f;
            }

            this.progress = progress;
        }

        boolean isTouched(MotionEvent event) {

            float x = event.getX();
            float y = event.getY();

            // The hit box is the thumb's rest rectangle shifted by its current travel, the same
            // shift draw applies.
            int xOffset = (int) (this.trackLength * this.progress);

            return x > this.left + xOffset && x < this.right + xOffset && y > this.top && y < this.bottom;
        }

        void draw(Canvas canvas) {

            int xOffset = (int) (this.trackLength * this.progress);
            canvas.save();
            canvas.translate(xOffset, 0);

            if (bitmap != null) {
                canvas.drawBitmap(bitmap, this.left, this.top, null);
            }
            else {

                // The default thumb is drawn at a local origin, so the left edge is added here;
                // the bitmap path passes left to drawBitmap instead.
                canvas.translate(this.left, 0);
                drawDefaultThumb(canvas);
            }

            canvas.restore();
        }

        private void drawDefaultThumb(Canvas canvas) {
            int cx = this.width / 2;
            int cy = this.height / 2;

            paint.setStyle(Paint.Style.FILL);

            canvas.save();

            int radius = (int) (this.width * 0.5f);
            // The shadow is moved down a quarter radius and enlarged by up to 10 percent as scale
            // rises. Save and restore keep this out of the face drawn next.
            canvas.translate(0, radius * 0.25f);
            canvas.scale(1 + scale * 0.1f, 1 + scale * 0.1f, cx, cy);
            paint.setShader(shader);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setShader(null);

            canvas.restore();

            paint.setStyle(Paint.Style.FILL);
            // The face tint goes from white at rest towards light grey as the press scale nears 1;
            // an outline is then stroked over it.
            paint.setColor(colorEvaluator.evaluate(scale, 0xffffffff, 0xffe7e7e7));
            canvas.drawCircle(cx, cy, radius, paint);

            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xffd7d7d7);
            canvas.drawCircle(cx, cy, radius, paint);
        }

        private void startReleaseAnimation() {

            // Cancelling a running release keeps two animators from writing scale at once.
            if (animator != null) {
                animator.cancel();
            }

            // Animates from the current scale, so a partly grown press shrinks from where it is.
            // Each frame invalidates the view to redraw the thumb.
            animator = ValueAnimator.ofFloat(scale, 0f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scale = (float) animation.getAnimatedValue();
                    RangeSeekBar.this.invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Sets scale to exactly 0 when the animation ends.
                    scale = 0;
                    RangeSeekBar.this.invalidate();
                }
            });
            animator.start();
        }
    }

    /**
     * Values arrive in caller units. onRangeChanged fires on each drag step, and
     * onRangeChangeFinished fires on release or cancel.
     */
    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar seekBar, Thumb thumb, int thumbIndex, float minValue, float maxValue);
        void onRangeChangeFinished(RangeSeekBar seekBar, float minValue, float maxValue);
    }
}
