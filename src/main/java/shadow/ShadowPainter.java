/*
 * Paints soft shadow pieces onto a canvas. drawCorner fills a pie-shaped radial gradient and
 * drawEdge a linear strip. Both fade between mainColor, midColor and outerColor, all derived from
 * one base color in setShadowColor. Both change the RectF they are passed and fill static color
 * and stop arrays shared by every instance.
 */
package shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import colors.ColorTools;

public class ShadowPainter {

    /**
     * These static arrays are refilled on each draw call and shared across all painters.
     */
    private static final float[] LINEAR_STOPS = {0f, 0.5f, 1f};
    private static final int[] LINEAR_COLORS = new int[3];
    private static final float[] RADIAL_STOPS = {0f, 0f, 0.5f, 1f};
    private static final int[] RADIAL_COLORS = new int[4];

    private final Path path = new Path();
    private Paint clearPaint = new Paint();
    private final Paint fillPaint = new Paint();
    private final Paint arcPaint;
    private final Paint rectPaint;

    private int mainColor;
    private int midColor;
    private int outerColor;

    public ShadowPainter() {
        this(Color.BLACK);
    }

    public ShadowPainter(int color) {
        setShadowColor(color);

        clearPaint.setColor(Color.TRANSPARENT);
        arcPaint = new Paint(Paint.DITHER_FLAG);
        arcPaint.setStyle(Paint.Style.FILL);

        rectPaint = new Paint(arcPaint);
    }

    public void drawCorner(Canvas canvas, Matrix matrix, RectF rect, int shadowSize, float start, float sweepAngle) {
        boolean drawClock;
        // A negative sweep reverses the gradient and keeps rect as is. A positive one records the
        // inner wedge as a path and grows rect by shadowSize on every side.
        drawClock = sweepAngle < 0;
        if (drawClock) {
            RADIAL_COLORS[0] = 0;
            RADIAL_COLORS[1] = outerColor;
            RADIAL_COLORS[2] = midColor;
            RADIAL_COLORS[3] = mainColor;
        } else {
            path.rewind();
            path.moveTo(rect.centerX(), rect.centerY());
            path.arcTo(rect, start, sweepAngle);
            path.close();
            rect.inset(-shadowSize, -shadowSize);
            RADIAL_COLORS[0] = 0;
            RADIAL_COLORS[1] = mainColor;
            RADIAL_COLORS[2] = midColor;
            RADIAL_COLORS[3] = outerColor;
        }

        final float radius = rect.width() / 2f;
        if (radius <= 0f) {
            return;
        }
        // bgRadius is the fraction of the radius where the shadow begins. Example: width 40 gives
        // radius 20, and shadowSize 8 gives bgRadius 0.6, so the stops are 0, 0.6, 0.8 and 1.
        final float bgRadius = 1f - (shadowSize / radius);
        RADIAL_STOPS[1] = bgRadius;
        RADIAL_STOPS[2] = bgRadius + (1f - bgRadius) / 2f;
        RadialGradient r = new RadialGradient(rect.centerX(), rect.centerY(), radius,
                RADIAL_COLORS, RADIAL_STOPS, Shader.TileMode.CLAMP);
        arcPaint.setShader(r);

        canvas.save();
        canvas.concat(matrix);
        // Scaling y by height over width stretches the circular gradient into an ellipse for rects
        // that are not square.
        canvas.scale(1f, rect.height() / rect.width());
        if (!drawClock) {
            // Leave the area inside the arc unshaded
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, clearPaint);
        }
        canvas.drawArc(rect, start, sweepAngle, true, arcPaint);
        canvas.restore();
    }

    public void drawEdge(Canvas canvas, Matrix matrix, RectF rect, int shadowSize) {
        // Growing the bottom and then shifting up by shadowSize extends the top upward while the
        // bottom stays put. Example: top 10, bottom 20, size 4 becomes top 6, bottom 20.
        rect.bottom += shadowSize;
        rect.offset(0, -shadowSize);

        LINEAR_COLORS[0] = outerColor;
        LINEAR_COLORS[1] = midColor;
        LINEAR_COLORS[2] = mainColor;
        // The gradient runs top to bottom: outerColor at the top edge, mainColor at the bottom.
        LinearGradient shader = new LinearGradient(rect.left, rect.top, rect.left, rect.bottom,
                LINEAR_COLORS, LINEAR_STOPS, Shader.TileMode.CLAMP);
        rectPaint.setShader(shader);

        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(rect, rectPaint);
        canvas.restore();
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    public void setShadowColor(int color) {
        // Three alpha steps of one color, 68, 20 and 0; the fill paint uses the strongest.
        mainColor = ColorTools.withAlpha(color, 68);
        midColor = ColorTools.withAlpha(color, 20);
        outerColor = ColorTools.withAlpha(color, 0);
        fillPaint.setColor(mainColor);
    }
}
