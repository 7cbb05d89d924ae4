/*
 * Builds a 1000 by 1000 StickerView with three corner icons (delete, zoom, flip), adds a 100 px
 * sticker and replays touch gestures. It checks the sticker's mapped bounds, its scale and matrix,
 * and the listener calls that a dynamic proxy records. Every gesture goes through tap, which sends
 * down, move and up and then draws once. Each step reads the icon positions from the sticker's
 * current mapped corners, so every step depends on the state the one before left.
 */
package com.xiaopo.flying.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.valrerex.musicvideomaker.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sticker.handler.CircleHandleSticker;
import sticker.handler.DeleteTouchHandler;
import sticker.handler.DrawableSticker;
import sticker.handler.HorizontalFlipHandler;

/** Job 2: a picked sticker on the canvas is selected, moved, scaled/rotated, flipped and deleted. */
@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {

    /**
     * Names of the listener methods in call order, filled in by the proxy.
     */
    private final List<String> calls = new ArrayList<>();
    private StickerView view;

    /**
     * Wraps a drawable in a circle handle placed by the gravity number and binds the listener that
     * runs when the handle is touched.
     */
    private CircleHandleSticker icon(Activity a, int drawable, int gravity, sticker.handler.StickerTouchListener l) {
        CircleHandleSticker icon = new CircleHandleSticker(ContextCompat.getDrawable(a, drawable), gravity);
        icon.setListener(l);
        return icon;
    }

    /**
     * Sends down at (x, y), a move to (toX, toY) 10 ms later and up 500 ms after down. It then
     * draws onto a throwaway 1000 by 1000 bitmap, so the view's draw code runs after each gesture.
     */
    private void tap(float x, float y, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, toX, toY, 0));
        view.draw(new Canvas(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void stickerIsMovedZoomedFlippedAndDeleted() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        view = new StickerView(activity);
        view.setIcons(Arrays.asList(icon(activity, R.drawable.sticker_delete, 0, new DeleteTouchHandler()),
                icon(activity, R.drawable.sticker_zoom, 3, new ZoomIconEvent()),
                icon(activity, R.drawable.sticker_flip, 1, new HorizontalFlipHandler())));
        // The proxy implements every listener method by adding its name to calls and returning
        // null, so the whole callback sequence can be asserted.
        view.setOnStickerOperationListener((StickerView.OnStickerOperationListener) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{StickerView.OnStickerOperationListener.class},
                (p, m, args) -> calls.add(m.getName())));
        // Measured and laid out at an exact 1000 by 1000 size, so the sticker's starting place is
        // known.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 1000);
        DrawableSticker sticker = new DrawableSticker("s1", new BitmapDrawable(activity.getResources(),
                Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        view.addSticker(sticker);
        // A 100 px sticker centred in 1000 px starts at left (1000 - 100) / 2 = 450.
        assertEquals(450, sticker.getMappedBound().left, 0.5f);

        // Dragging from the centre 100 px to the right moves left from 450 to 550. Only
        // touched-down and drag-finished follow added, so a drag is not reported as a tap on an
        // icon.
        tap(500, 500, 600, 500);
        assertEquals(550, sticker.getMappedBound().left, 0.5f);
        assertEquals(Arrays.asList("onStickerAdded", "onStickerTouchedDown", "onStickerDragFinished"), calls);

        // After the move the sticker spans x 550..650 and y 450..550. (650, 550) is its
        // bottom-right corner, where the zoom handle (gravity 3) sits, and dragging it 50 px
        // outward each way grows the scale past 1.2.
        tap(650, 550, 700, 600);
        assertTrue(sticker.getCurrentScale() > 1.2f);

        // Indices 2 and 3 are the second mapped corner, where the flip handle (gravity 1) sits. A
        // tap in place there mirrors the sticker, leaving a negative x scale in the matrix.
        float[] flip = sticker.getMappedCorners();
        tap(flip[2], flip[3], flip[2], flip[3]);
        float[] values = new float[9];
        sticker.getMatrix().getValues(values);
        assertTrue(values[Matrix.MSCALE_X] < 0);

        // Indices 0 and 1 are the first mapped corner, the delete handle (gravity 0). Tapping it
        // removes the sticker and clears the current selection.
        float[] delete = sticker.getMappedCorners();
        tap(delete[0], delete[1], delete[0], delete[1]);
        assertTrue(view.getStickers().isEmpty());
        assertNull(view.getCurrentSticker());
        // Only the presence of these calls is checked, not where they fall in the order.
        assertTrue(calls.contains("onStickerFlipped") && calls.contains("onStickerDeleted"));
    }
}
