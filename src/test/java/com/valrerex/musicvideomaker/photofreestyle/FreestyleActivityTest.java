/*
 * Drives the freestyle editor screen. open writes two small 40x30 JPEGs, one red and one blue, to
 * the app files folder, puts them in the shared selection and sets the editor position to 2. It
 * then builds FreestyleActivity and waits until the canvas holds one child and the edit state has
 * both bitmaps. Tests act through touches, RecyclerView clicks and posted events, and check the
 * shared EditState, EffectCache and FilterManager singletons or the started activity. tearDown
 * destroys the controller and clears the selection.
 */
package com.valrerex.musicvideomaker.photofreestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photofreestyle.view.FreestyleView;
import com.valrerex.musicvideomaker.photomodule.ratio.bean.Ratio;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;
import com.valrerex.musicvideomaker.save.SaveActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.shape.base.HomeEvent;
import app.state.ModeFlags;
import app.storage.CacheDir;
import cache.EditState;
import cache.EffectCache;
import filter.FilterManager;
import ratio.RatioEffectHandler;
import selection.SelectedPhotos;
import textevent.HideTextInputEvent;

@RunWith(RobolectricTestRunner.class)
public class FreestyleActivityTest {
    private ActivityController<FreestyleActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        SelectedPhotos.getInstance().clear();
    }

    /**
     * Waits up to 10 s of real time instead of a fixed number of rounds. Each round advances the
     * main looper by 50 ms of virtual time and sleeps 20 ms. The assert inside the loop fails the
     * test once the deadline passes.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private FreestyleActivity open() throws Exception {
        SelectedPhotos.getInstance().clear();
        for (int i = 0; i < 2; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "p" + i + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(i == 0 ? Color.RED : Color.BLUE);
            // The photos are written to real files before the activity starts, and only their
            // paths go into the selection.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            SelectedPhotos.getInstance().add(new Photo(i, "f", "image/jpeg", file.getPath()));
        }
        EffectCache.getInstance().setPosition(2);
        controller = Robolectric.buildActivity(FreestyleActivity.class).setup();
        FreestyleActivity activity = controller.get();
        ViewGroup canvas = activity.findViewById(R.id.freestyle_layout);
        // Waits for both the single canvas child and both bitmaps in the edit state before any
        // test acts.
        await(() -> canvas.getChildCount() == 1 && EditState.getInstance().getBitmaps().size() == 2);
        return activity;
    }

    @Test
    public void photosLieOnTheCanvasOverTheBlurredFirstPhoto() throws Exception {
        FreestyleActivity activity = open();
        assertTrue(((ViewGroup) activity.findViewById(R.id.freestyle_layout)).getChildAt(0) instanceof FreestyleView);
        ImageView background = activity.findViewById(R.id.background_view);
        // The blurred background is checked with a separate wait, after the canvas is already in
        // place.
        await(() -> background.getDrawable() != null);

        // A tap on the first photo opens the per-photo strip.
        View canvas = ((ViewGroup) activity.findViewById(R.id.freestyle_layout)).getChildAt(0);
        // Uses the canvas's layout-params size. A quarter across and half down lands on the first
        // photo, at (270, 540) for a 1080x1080 canvas.
        float x = canvas.getLayoutParams().width / 4f;
        float y = canvas.getLayoutParams().height / 2f;
        long now = SystemClock.uptimeMillis();
        // onTouchEvent is called directly, skipping dispatch, so only the canvas's own touch
        // handling runs.
        canvas.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        canvas.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(0, EditState.getInstance().getPickIndex());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.single_layout).getVisibility());
    }

    @Test
    public void theRatioPanelReshapesTheCanvas() throws Exception {
        FreestyleActivity activity = open();
        new RatioEffectHandler().post();
        await(() -> activity.findViewById(R.id.ratio_list_view) != null);
        RecyclerView list = activity.findViewById(R.id.ratio_list_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
        // Finds the first ratio whose x exceeds its y, that is, the first wide one. One must exist
        // in the list, or get fails.
        int wide = 0;
        while (EditState.getInstance().getRatios().get(wide).getX() <= EditState.getInstance().getRatios().get(wide).getY()) {
            wide++;
        }
        list.findViewHolderForAdapterPosition(wide).itemView.performClick();
        Ratio ratio = EditState.getInstance().getRatio();
        // The new size is set on the canvas layout's parent, whose height follows from its width
        // and the chosen ratio's y over x.
        ViewGroup.LayoutParams canvas = ((View) activity.findViewById(R.id.freestyle_layout).getParent()).getLayoutParams();
        assertEquals((int) (canvas.width * (ratio.getY() / ratio.getX())), canvas.height);
    }

    @Test
    public void saveWritesAJpegAndOpensTheSaveScreen() throws Exception {
        FreestyleActivity activity = open();
        View display = activity.findViewById(R.id.display_layout);
        // The display is measured and laid out at a fixed 1080x1500 before saving.
        display.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        display.layout(0, 0, 1080, 1500);
        File folder = new File(CacheDir.getPath());
        // Counts the files already in the cache folder, so the wait notices the one this save
        // adds.
        int before = folder.list().length;
        activity.findViewById(R.id.save_view).performClick();
        await(() -> folder.list().length > before);
        assertEquals(SaveActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(folder.list()[0].endsWith(".jpg"));
    }

    @Test
    public void backWithNothingOpenAsksBeforeLeavingAndHomeFinishes() throws Exception {
        FreestyleActivity activity = open();
        // Showing and then hiding the text input leaves nothing open, so back leads to the leave
        // dialog.
        new HideTextInputEvent(true).post();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        new HideTextInputEvent(false).post();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        assertNotNull(ShadowDialog.getLatestDialog());
        // Posting HomeEvent while the dialog is up finishes the editor.
        new HomeEvent().post();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFilterWithNoPhotoSelectedBecomesTheDefaultForEveryPhoto() throws Exception {
        FreestyleActivity activity = open();
        // Posting ModeFlags with 1 makes the filter list appear, which the wait checks for.
        new ModeFlags(1).post();
        await(() -> activity.findViewById(R.id.filter_list_view) != null);
        RecyclerView list = activity.findViewById(R.id.filter_list_view);
        // A width of 30000 lays out enough of the filter list that position 3 has a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 30000, 200);
        // With no photo picked, filter 3 becomes the default, and no filter is stored under photo
        // 0's own key.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertSame(EffectCache.getInstance().getFilters().get(3), FilterManager.getInstance().getDefaultFilter());
        assertNull(FilterManager.getInstance().getFilter(EditState.getInstance().getPhoto(0).getKey()));
    }
}
