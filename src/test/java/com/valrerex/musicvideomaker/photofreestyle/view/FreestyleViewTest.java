/*
 * Tests the freestyle canvas view on its own, without an activity. open puts N photo entries in
 * the shared EditState and gets a view from FreestyleConfig. It attaches a listener that logs each
 * callback as a string, sizes the view to 1080x1080, gives it the photos with 400x300 bitmaps, and
 * lays it out. Single- and two-pointer MotionEvents go straight to onTouchEvent. The tests check
 * the logged calls, the current item and the item's mapped centre.
 */
package com.valrerex.musicvideomaker.photofreestyle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.freestyle8.TransformItem;
import cache.EditState;
import freestyle.FreestyleConfig;

@RunWith(RobolectricTestRunner.class)
public class FreestyleViewTest {
    /**
     * The callback log, in order of arrival. Tests compare it with exact lists or search it for
     * single entries.
     */
    private final List<String> calls = new ArrayList<>();

    private FreestyleView open(int count) {
        List<Photo> photos = new ArrayList<>();
        List<Bitmap> bitmaps = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            photos.add(new Photo(i, "f", "image/jpeg", "/p" + i + ".jpg"));
            bitmaps.add(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        }
        // EditState gets the photo list before the view is created, and the view later receives
        // the same list with the bitmaps.
        EditState.getInstance().setPhotos(photos);
        FreestyleView view = FreestyleConfig.getInstance().create(RuntimeEnvironment.getApplication());
        view.setListener(new FreestyleView.Listener() {
            public void onItemDrag(TransformItem item) { calls.add("drag"); }
            public void onItemUnselected() { calls.add("unselected"); }
            public void onItemRemoved(TransformItem item) { calls.add("removed " + item.getPhoto().getPath()); }
            public void onItemDown(TransformItem item) { calls.add("down"); }
            public void onItemUp(TransformItem item) { calls.add("up"); }
            public void onItemFlipped(TransformItem item) { calls.add("flipped"); }
            public void onItemRotated(TransformItem item) { calls.add("rotated"); }
            public void onItemClicked(TransformItem item) { calls.add("clicked " + item.getPhoto().getPath()); }
        });
        view.setSize(1080, 1080);
        // Each photo pairs with the bitmap at the same index.
        view.setPhotos(photos, bitmaps);
        view.layout(0, 0, 1080, 1080);
        return view;
    }

    private static void touch(FreestyleView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Builds a two-pointer event with ids 0 and 1; pointer 0 keeps the default id of 0. x and y
     * precision are 1, and meta state, buttons, device, edge flags, source and flags are all 0.
     */
    private static void touch(FreestyleView view, int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] pointers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        pointers[1].id = 1;
        coords[0].x = x0;
        coords[0].y = y0;
        coords[1].x = x1;
        coords[1].y = y1;
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action, 2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Maps the item's centre into view coordinates and passes in two temporary float arrays.
     */
    private static PointF center(TransformItem item) {
        PointF p = new PointF();
        item.mapCenterPoint(p, new float[2], new float[2]);
        return p;
    }

    @Test
    public void everyPickerCountGetsAView() {
        // For counts 1 to 20, each view must draw without failing. The width from FreestyleConfig
        // may stay the same as the count rises but must never grow.
        int last = Integer.MAX_VALUE;
        for (int n = 1; n <= 20; n++) {
            FreestyleView view = open(n);
            assertTrue("width for " + n, FreestyleConfig.getInstance().getWidth() <= last);
            last = FreestyleConfig.getInstance().getWidth();
            view.draw(new android.graphics.Canvas(Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888)));
        }
    }

    @Test
    public void tapSelectsDragMovesFlipDeleteAndBlankClears() {
        FreestyleView view = open(2);
        // Starting with no selection means the first tap logs exactly down, up and clicked for
        // photo 0.
        view.clearSelection();
        // Photo 0 sits in the left half, photo 1 in the right half.
        touch(view, MotionEvent.ACTION_DOWN, 270, 540);
        touch(view, MotionEvent.ACTION_UP, 270, 540);
        TransformItem item = view.getCurrentItem();
        assertNotNull(item);
        assertEquals(Arrays.asList("down", "up", "clicked /p0.jpg"), calls);

        PointF before = center(item);
        // A drag that starts on the centre moves the centre by the same offset, here (+100, +50),
        // within half a pixel.
        touch(view, MotionEvent.ACTION_DOWN, before.x, before.y);
        touch(view, MotionEvent.ACTION_MOVE, before.x + 100, before.y + 50);
        touch(view, MotionEvent.ACTION_UP, before.x + 100, before.y + 50);
        PointF after = center(item);
        assertEquals(before.x + 100, after.x, 0.5f);
        assertEquals(before.y + 50, after.y, 0.5f);
        assertTrue(calls.contains("drag"));

        // Two fingers that move together carry the photo with them.
        touch(view, MotionEvent.ACTION_DOWN, after.x, after.y);
        // The pointer-down action carries index 1 in its index bits. Both fingers then move by
        // (+60, +30) while staying 100 apart on one line, so span and angle stay the same and only
        // the centre moves.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), after.x, after.y, after.x + 100, after.y);
        touch(view, MotionEvent.ACTION_MOVE, after.x + 60, after.y + 30, after.x + 160, after.y + 30);
        assertEquals(after.x + 60, center(item).x, 0.5f);
        assertEquals(after.y + 30, center(item).y, 0.5f);
        touch(view, MotionEvent.ACTION_UP, after.x + 60, after.y + 30);

        // Modes 1 and 2 act on the current item, flipping it horizontally and then vertically.
        view.setMode(1);
        assertTrue(item.isFlipHorizontal());
        view.setMode(2);
        assertTrue(item.isFlipVertical());

        // The delete handle sits on the item's first corner.
        float[] corners = new float[8];
        float[] points = new float[8];
        item.getCorners(corners);
        item.mapPoints(points, corners);
        view.draw(new android.graphics.Canvas(Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888)));
        touch(view, MotionEvent.ACTION_DOWN, points[0], points[1]);
        touch(view, MotionEvent.ACTION_UP, points[0], points[1]);
        assertTrue(calls.contains("removed /p0.jpg"));
        assertNull(view.getCurrentItem());

        // With photo 0 gone, a down at the right half's centre picks the item whose photo is the
        // same object as slot 1 in EditState.
        touch(view, MotionEvent.ACTION_DOWN, 810, 540);
        assertSame(view.getCurrentItem().getPhoto(), EditState.getInstance().getPhotos().get(1));
        calls.clear();
        // A down at (5, 5) hits no photo, so only onItemUnselected is logged and the current item
        // is cleared.
        touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(Arrays.asList("unselected"), calls);
        assertNull(view.getCurrentItem());
    }
}
