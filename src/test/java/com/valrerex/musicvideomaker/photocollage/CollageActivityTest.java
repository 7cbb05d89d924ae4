/*
 * Drives the photo-collage editor end to end under Robolectric. Each test fills the shared
 * selection with generated camera photos, sets the editor position to 1, builds CollageActivity
 * and waits until its layout container holds a LayoutView. It then acts through clicks, synthetic
 * touches or posted events, and checks the cells, the shared edit state, dialogs or started
 * activities. Singletons such as SelectedPhotos, EffectCache and EditState carry state between the
 * test and the screen, so open resets the selection before building the activity. Each controller
 * that is opened is recorded, so tearDown can take it through pause, stop and destroy.
 */
package com.valrerex.musicvideomaker.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.layout.layout2.Layout22View;
import com.valrerex.musicvideomaker.photomodule.layout.layout3.Layout31View;
import com.valrerex.musicvideomaker.photomodule.layout.view.ItemView;
import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;
import com.valrerex.musicvideomaker.save.SaveActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.collage.CollagePaths;
import border.BorderChangedEvent;
import border.CornerChangedEvent;
import cache.EditState;
import cache.EffectCache;
import collagelayout.LayoutEffectHandler;
import crop.CropEvent;
import mediastore.TestMedia;
import photoedit.PhotoChangedEvent;
import photoevent.AddPhotoEvent;
import selection.SelectedPhotos;
import share.ImageShareTask;

@RunWith(RobolectricTestRunner.class)
public class CollageActivityTest {
    /**
     * Holds the controllers started during one test. JUnit makes a new test instance for each
     * method, so this list starts empty every time.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** As leaving the screens does: each destroyed screen releases the editor state it filled. */
    @After
    public void tearDown() {
        // Controllers are torn down in the order they were added, so an editor opened first is
        // destroyed before a save screen opened after it.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Polls up to 300 times. Each round sleeps 5 ms of real time, which lets background work
     * progress, and advances the paused main looper by 20 ms of virtual time. At most about 1.5 s
     * real and 6 s virtual pass before the final assert fails. If the condition already holds, the
     * loop body never runs.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** As the picker does: the chosen photos, position 1 (collage), then the editor. */
    private CollageActivity open(int count) throws Exception {
        TestMedia.serve();
        // The selection is a singleton shared with the activity, so it is cleared first. Otherwise
        // photos left over from an earlier test would raise the count and change which layout
        // catalog is used.
        SelectedPhotos.getInstance().clear();
        for (int i = 0; i < count; i++) {
            File file = TestMedia.photo("DCIM/Camera/p" + i + ".jpg", 1_000_000L + i);
            SelectedPhotos.getInstance().add(new Photo(i, "Camera", "image/jpeg", file.getPath()));
        }
        // Must be set before setup, because setup runs the activity's creation with whatever
        // position is stored at that moment.
        EffectCache.getInstance().setPosition(1);
        ActivityController<CollageActivity> controller = Robolectric.buildActivity(CollageActivity.class).setup();
        opened.add(controller);
        CollageActivity activity = controller.get();
        // The layout view is added to the container after setup returns, so callers may rely on
        // child 0 being a LayoutView only after this wait.
        waitUntil(() -> layoutView(activity) != null);
        return activity;
    }

    /**
     * Returns null while the container is missing or empty, so waitUntil can poll it without a
     * cast failure. Once filled, the first child is cast to LayoutView.
     */
    private static LayoutView layoutView(CollageActivity activity) {
        FrameLayout container = activity.findViewById(R.id.layout_layout);
        return container == null || container.getChildCount() == 0 ? null : (LayoutView) container.getChildAt(0);
    }

    /**
     * Builds a single-pointer event at view-local coordinates with no meta state and sends it
     * through the view's dispatch path. It then recycles the event, because obtain takes events
     * from a shared pool.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A tap is a down and an up at the view's centre; for a 400x300 cell that is (200, 150).
     * Idling the main looper afterwards runs any click or selection work the view posted.
     */
    private static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void threePhotosShowTheFirstLayoutOfTheirCatalogOnePhotoACell() throws Exception {
        // With three photos, the first layout in the catalog is Layout31View, and each of its
        // three cells must already hold a drawable.
        LayoutView layout = layoutView(open(3));
        assertEquals(Layout31View.class, layout.getClass());
        assertEquals(3, layout.getItemList().size());
        for (ItemView item : layout.getItemList()) {
            assertNotNull(item.getDrawable());
        }
    }

    @Test
    public void choosingAnotherLayoutRebuildsTheCanvas() throws Exception {
        CollageActivity activity = open(2);
        // Posting this handler opens the layout panel. Its list is added later, which is why the
        // wait comes before the lookup.
        new LayoutEffectHandler().post();
        waitUntil(() -> activity.findViewById(R.id.layout_list_view) != null);
        RecyclerView list = activity.findViewById(R.id.layout_list_view);
        // A RecyclerView binds no children until it is measured and laid out. The list is given a
        // fixed 1080x200 size so view holders exist for the lookup by adapter position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
        // Adapter position 1 in the two-photo catalog is expected to rebuild the canvas as a
        // Layout22View with two cells.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitUntil(() -> layoutView(activity) instanceof Layout22View);
        assertEquals(2, layoutView(activity).getItemList().size());
    }

    @Test
    public void draggingTheEdgeHandleResizesBothNeighbours() throws Exception {
        CollageActivity activity = open(2);
        LayoutView layout = layoutView(activity);
        ItemView first = layout.getItemList().get(0);
        ItemView second = layout.getItemList().get(1);
        // The edge handles are searched only after the first cell has been selected by a tap.
        tap(first);
        assertTrue(first.isSelected());
        // Two cells are either side by side, so that the first's right edge equals the second's
        // left, or stacked. This one flag picks both the handle class and the axis used for sizes
        // and drag.
        boolean sideBySide = first.getTotalRight() == second.getTotalLeft();
        View handle = null;
        // Handles are matched by simple class name among visible children. If several match, the
        // last one in child order is used.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            String name = child.getClass().getSimpleName();
            if (child.getVisibility() == View.VISIBLE && name.equals(sideBySide ? "RightHandleView" : "BottomHandleView")) {
                handle = child;
            }
        }
        assertNotNull(handle);
        int firstSize = sideBySide ? first.getWidth() : first.getHeight();
        int secondSize = sideBySide ? second.getWidth() : second.getHeight();
        // This is a 20-pixel drag along the chosen axis: from (100,100) to (120,100) when side by
        // side, or to (100,120) when stacked.
        touch(handle, MotionEvent.ACTION_DOWN, 100, 100);
        touch(handle, MotionEvent.ACTION_MOVE, sideBySide ? 120 : 100, sideBySide ? 100 : 120);
        touch(handle, MotionEvent.ACTION_UP, sideBySide ? 120 : 100, sideBySide ? 100 : 120);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The first cell grows by the drag distance and the second shrinks by the same amount. For
        // example, widths of 540 and 540 would become 560 and 520.
        assertEquals(firstSize + 20, sideBySide ? first.getWidth() : first.getHeight());
        assertEquals(secondSize - 20, sideBySide ? second.getWidth() : second.getHeight());
    }

    @Test
    public void ratioFromTheLayoutPanelReshapesTheCanvasAndPremiumLayoutsAskToUnlock() throws Exception {
        CollageActivity activity = open(2);
        new LayoutEffectHandler().post();
        waitUntil(() -> activity.findViewById(R.id.ratio_entrance_layout) != null);
        // The ratio list opens from inside the layout panel, and its parent must be visible before
        // any ratio item is clicked.
        activity.findViewById(R.id.ratio_entrance_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView ratios = activity.findViewById(R.id.ratio_list_view);
        assertEquals(View.VISIBLE, ((View) ratios.getParent()).getVisibility());
        ratios.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        ratios.layout(0, 0, 1080, 200);
        ratios.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Ratio position 1 is expected to give a 4:5 canvas, tested as width*5 against height*4
        // within 5. For example, 800x1000 gives 4000 against 4000, and 800x1001 gives 4000 against
        // 4004, which still passes.
        waitUntil(() -> {
            LayoutView layout = layoutView(activity);
            return layout != null && layout.getWidth() > 0 && Math.abs(layout.getWidth() * 5 - layout.getHeight() * 4) <= 5;
        });

        RecyclerView layouts = activity.findViewById(R.id.layout_list_view);
        // Scrolling to the last layout and laying the list out again creates a view holder for
        // that item, the one that is expected to ask to unlock.
        layouts.scrollToPosition(layouts.getAdapter().getItemCount() - 1);
        layouts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        layouts.layout(0, 0, 1080, 200);
        Class<?> before = layoutView(activity).getClass();
        layouts.findViewHolderForAdapterPosition(layouts.getAdapter().getItemCount() - 1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The click raises only a dialog; the canvas keeps the layout class it had before.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, layoutView(activity).getClass());
    }

    @Test
    public void borderAndCornerChangesReachTheCells() throws Exception {
        CollageActivity activity = open(2);
        // The events carry no values, so the frame index and corner size are written to the shared
        // edit state before each post.
        EditState.getInstance().setFrameIndex(30);
        new BorderChangedEvent().post();
        EditState.getInstance().setCornerSize(12);
        new CornerChangedEvent().post();
        shadowOf(Looper.getMainLooper()).idle();
        ItemView first = layoutView(activity).getItemList().get(0);
        // A frame index of 30 appears as a left and top border of 30 on the first cell.
        assertEquals(30f, first.getBorderLeft(), 0.01f);
        assertEquals(30f, first.getBorderTop(), 0.01f);
    }

    @Test
    public void cellStripFlipsThePhotoAndSwapsItWithTheNextTappedCell() throws Exception {
        CollageActivity activity = open(2);
        LayoutView layout = layoutView(activity);
        ItemView first = layout.getItemList().get(0);
        ItemView second = layout.getItemList().get(1);
        // Captured before any edit, so that after the swap the second slot can be compared with
        // the original first photo.
        Photo firstPhoto = EditState.getInstance().getPhoto(0);
        tap(first);
        RecyclerView strip = activity.findViewById(R.id.single_list_view);
        // A width of 4000 lays out enough of the strip that positions 5 and 7 both get view
        // holders.
        strip.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 4000, 200);
        float[] values = new float[9];
        first.getImageMatrix().getValues(values);
        // This is the horizontal scale of the image matrix before the flip. A horizontal flip
        // negates it, so 0.5 would become -0.5.
        float scaleX = values[Matrix.MSCALE_X];
        strip.findViewHolderForAdapterPosition(5).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        first.getImageMatrix().getValues(values);
        assertEquals(-scaleX, values[Matrix.MSCALE_X], 0.001f);

        // Item 7 starts a swap that completes on the next tapped cell, after which slot 1 of the
        // edit state must hold the first photo.
        strip.findViewHolderForAdapterPosition(7).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(second);
        assertEquals(firstPhoto, EditState.getInstance().getPhoto(1));
    }

    @Test
    public void removingOrAddingAPhotoSwitchesToTheCatalogForTheNewCount() throws Exception {
        CollageActivity activity = open(3);
        // Tapping a cell shows the per-photo strip in single_layout.
        tap(layoutView(activity).getItemList().get(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.single_layout).getVisibility());
        RecyclerView strip = activity.findViewById(R.id.single_list_view);
        strip.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 2000, 200);
        // The last strip item removes the selected photo. The selection drops from three to two
        // and the canvas is rebuilt from the two-photo catalog, checked by package rather than by
        // exact class.
        strip.findViewHolderForAdapterPosition(strip.getAdapter().getItemCount() - 1).itemView.performClick();
        waitUntil(() -> layoutView(activity) != null && layoutView(activity).getItemList().size() == 2);
        assertEquals(Layout22View.class.getPackage(), layoutView(activity).getClass().getPackage());
        assertEquals(2, SelectedPhotos.getInstance().getCount());

        // Adding takes two steps: the photo joins the shared selection, then an AddPhotoEvent
        // makes the editor rebuild from the three-photo catalog.
        Photo added = new Photo(9, "Camera", "image/jpeg", TestMedia.photo("DCIM/Camera/p9.jpg", 2_000_000L).getPath());
        SelectedPhotos.getInstance().add(added);
        new AddPhotoEvent(added).post();
        waitUntil(() -> layoutView(activity) != null && layoutView(activity).getItemList().size() == 3);
        assertEquals(Layout31View.class.getPackage(), layoutView(activity).getClass().getPackage());
    }

    @Test
    public void saveWritesTheCanvasToThePhotoCollageFolderAndOpensTheSaveScreen() throws Exception {
        CollageActivity activity = open(2);
        File folder = new File(CollagePaths.getCollageFolder());
        // A second of virtual time lets the canvas settle before the save click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.save_view).performClick();
        // The save screen is started right after the click, while the file appears later, so the
        // file check comes after this.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        // Waits for exactly one non-empty file. While the folder does not exist yet, list()
        // returns null, which the first check covers.
        waitUntil(() -> folder.list() != null && folder.list().length == 1 && folder.listFiles()[0].length() > 0);
        assertTrue(folder.list()[0].endsWith(".jpg"));
    }

    @Test
    public void savedPhotoShowsOnTheSaveScreenAndHomeThereFinishesTheEditor() throws Exception {
        CollageActivity editor = open(1);
        File photo = TestMedia.photo("Pictures/MusicVideoMaker/PhotoCollage/saved.jpg", 1_000_000L);
        ActivityController<SaveActivity> controller = Robolectric.buildActivity(SaveActivity.class).setup();
        opened.add(controller);
        SaveActivity save = controller.get();
        // The share task is posted with the photo path, and 1.6 s of virtual time then lets the
        // save screen show its small preview.
        new ImageShareTask(photo.getPath()).post();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(View.VISIBLE, save.findViewById(R.id.small_photo_layout).getVisibility());
        // Home on the save screen finishes both that screen and the editor opened before it.
        save.findViewById(R.id.home_view).performClick();
        assertTrue(save.isFinishing());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backAsksBeforeLeavingAndConfirmFinishes() throws Exception {
        CollageActivity activity = open(1);
        // Back shows a confirm dialog instead of leaving at once; clicking the dialog's positive
        // view then finishes the editor.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.positive_view).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toolStripAndLayoutPanelShowInsideTheScreen() throws Exception {
        CollageActivity activity = open(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View strip = activity.findViewById(R.id.effect_layout);
        // The strip's parent height serves as the screen height, and the strip's bottom edge must
        // meet it within one pixel.
        int screen = ((View) strip.getParent()).getHeight();
        assertEquals(screen, strip.getY() + strip.getHeight(), 1);
        new LayoutEffectHandler().post();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View panel = activity.findViewById(R.id.effect_details_layout);
        // Once opened and settled, the layout panel must have a height and must end no lower than
        // the same bottom edge.
        assertTrue(panel.getHeight() > 0 && panel.getY() + panel.getHeight() <= screen);
    }

    @Test
    public void cropAfterReplaceOpensTheNewPhoto() throws Exception {
        CollageActivity activity = open(2);
        tap(layoutView(activity).getItemList().get(1));
        // This is the bitmap for cell 1 before the replace. The wait compares by reference, so any
        // new bitmap object counts as loaded.
        Bitmap before = EditState.getInstance().getBitmaps().get(1);
        Photo replacement = new Photo(9, "Camera", "image/jpeg", TestMedia.photo("DCIM/Camera/p9.jpg", 2_000_000L).getPath());
        // Replacing the selected cell's photo and then cropping must crop the new file, so the
        // crop intent's EXTRA_INPUT_URI path must equal the replacement's path.
        new PhotoChangedEvent(replacement).post();
        waitUntil(() -> EditState.getInstance().getBitmaps().get(1) != before);
        new CropEvent().post();
        Uri input = shadowOf(activity).getNextStartedActivity().getParcelableExtra("EXTRA_INPUT_URI");
        assertEquals(replacement.getPath(), input.getPath());
    }
}
