// Replacement for the colour picker library's ColorPickerView (top.defaults.colorpicker): a hue/saturation wheel, touched to pick.
package top.defaults.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};

    private final List<ColorObserver> observers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.WHITE;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitialColor(int color) {
        this.color = color;
        notifyObservers(false);
    }

    public void subscribe(ColorObserver observer) {
        observers.add(observer);
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    private void notifyObservers(boolean fromUser) {
        for (ColorObserver observer : observers) {
            observer.onColor(color, fromUser, true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        if (r <= 0) {
            return;
        }
        paint.setShader(new SweepGradient(cx, cy, HUES, null));
        canvas.drawCircle(cx, cy, r, paint);
        paint.setShader(new RadialGradient(cx, cy, r, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f, r = radius();
        float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        float saturation = r <= 0 ? 0 : Math.min(1f, (float) Math.hypot(dx, dy) / r);
        // Value is fixed at 1 and alpha stays opaque, so this stub can only pick full-brightness
        // opaque colours, whereas the library's picker also offers brightness and alpha sliders.
        color = Color.HSVToColor(new float[]{hue, saturation, 1f});
        notifyObservers(true);
        return true;
    }
}
