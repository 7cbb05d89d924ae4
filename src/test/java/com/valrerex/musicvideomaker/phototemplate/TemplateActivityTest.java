/*
 * Robolectric tests of the template editor, opened over a template stored in EditState, with
 * background work waited for by polling. Each test opens the activity through open, which clears
 * the selection, sets the template and waits until a TemplateView appears inside exhibit_layout.
 * Every controller is kept so tearDown can pause, stop and destroy it. The tests cover tapping an
 * empty slot, switching templates through TemplateListActivity, saving into the saved-photo
 * folder, and storing a filter per slot in FilterManager. Results arrive from other threads, so
 * await alternates main-looper time with real sleeps until a condition holds or ten seconds pass.
 */
package com.valrerex.musicvideomaker.phototemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.filter.bean.Filter;
import com.valrerex.musicvideomaker.photomodule.replace.ReplaceFragment;
import com.valrerex.musicvideomaker.phototemplate.bean.Template;
import com.valrerex.musicvideomaker.phototemplate.bean.Templates;
import com.valrerex.musicvideomaker.phototemplate.view.TemplateView;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;
import com.valrerex.musicvideomaker.save.SaveActivity;

import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.state.ModeFlags;
import cache.EditState;
import cache.EffectCache;
import filter.FilterManager;
import mediastore.TestMedia;
import paths.SavedPhotoDir;
import photoedit.PhotoChangedEvent;
import re.TemplateEffectHandler;
import selection.SelectedPhotos;

@RunWith(RobolectricTestRunner.class)
public class TemplateActivityTest {
    /**
     * Every activity a test builds, the list activity included, so none stays alive into the next
     * test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        // SelectedPhotos is a shared singleton; clearing it keeps one test's picks out of the
        // next.
        SelectedPhotos.getInstance().clear();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10000 ms of wall-clock time; the assert fails with "timed out" on the
        // first check past it.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Advancing the main looper by 50 ms runs posted and delayed tasks, and the real 20 ms
            // sleep gives worker threads time to progress before the next check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * Depth-first search that returns the first TemplateView in child order, or null when the tree
     * holds none.
     */
    private static TemplateView templateView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TemplateView) {
                return (TemplateView) child;
            }
            if (child instanceof ViewGroup && templateView((ViewGroup) child) != null) {
                return templateView((ViewGroup) child);
            }
        }
        return null;
    }

    private TemplateActivity open(Template template) throws Exception {
        SelectedPhotos.getInstance().clear();
        // The template is stored before the activity is built, because setup runs its creation at
        // once.
        EditState.getInstance().setTemplate(template);
        ActivityController<TemplateActivity> controller = Robolectric.buildActivity(TemplateActivity.class).setup();
        controllers.add(controller);
        TemplateActivity activity = controller.get();
        ViewGroup exhibit = activity.findViewById(R.id.exhibit_layout);
        // The TemplateView is not expected right after setup, so the helper polls for it instead
        // of looking once.
        await(() -> templateView(exhibit) != null);
        return activity;
    }

    @Test
    public void tappingAnEmptySlotOpensThePhotoPicker() throws Exception {
        TemplateActivity activity = open(Template.createBlank());
        TemplateView view = templateView(activity.findViewById(R.id.exhibit_layout));
        // Slot views are tagged with their index; tag 0 is the blank template's slot.
        view.findViewWithTag(0).performClick();
        await(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ReplaceFragment) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void changingTheTemplateFromTheListResyncsTheSlots() throws Exception {
        // The first template in this asset has two slots, as the size check two lines down
        // confirms.
        Template twoSlots = new Gson().fromJson(new InputStreamReader(RuntimeEnvironment.getApplication().getAssets()
                .open("T/X.json")), Templates.class).getTemplates().get(0);
        TemplateActivity activity = open(twoSlots);
        ViewGroup exhibit = activity.findViewById(R.id.exhibit_layout);
        assertEquals(2, EditState.getInstance().getPhotos().size());
        // Posting this handler's event is expected to start an activity whose intent carries FROM
        // set to 2; that intent is then used to build the list activity.
        new TemplateEffectHandler().post();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("FROM", 0));
        ActivityController<TemplateListActivity> listController = Robolectric.buildActivity(TemplateListActivity.class, intent).setup();
        controllers.add(listController);
        TemplateListActivity list = listController.get();
        RecyclerView templates = list.findViewById(R.id.template_list_view);
        // The exact size lets the list bind holders so position 1 can be tapped.
        templates.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        templates.layout(0, 0, 1080, 4000);
        templates.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Picking a template is expected to close the list at once.
        assertTrue(list.isFinishing());
        // The switch finishes later: the editor is expected to drop to one photo and rebuild with
        // no slot tagged 1.
        await(() -> EditState.getInstance().getPhotos().size() == 1 && templateView(exhibit) != null
                && templateView(exhibit).findViewWithTag(1) == null);
    }

    @Test
    public void saveWritesAJpegInTheTemplateFolder() throws Exception {
        TemplateActivity activity = open(Template.createBlank());
        View exhibit = activity.findViewById(R.id.exhibit_layout);
        // Without layout the exhibit has zero size, so it is given 1080 by 1500 before saving.
        exhibit.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        exhibit.layout(0, 0, 1080, 1500);
        File folder = new File(SavedPhotoDir.getPath());
        // The file count before saving; the wait passes once at least one new file shows up.
        int before = folder.list().length;
        activity.findViewById(R.id.save_view).performClick();
        await(() -> folder.list().length > before);
        assertEquals(SaveActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFilterIsStoredForTheSelectedSlot() throws Exception {
        Template twoSlots = new Gson().fromJson(new InputStreamReader(RuntimeEnvironment.getApplication().getAssets()
                .open("T/X.json")), Templates.class).getTemplates().get(0);
        TemplateActivity activity = open(twoSlots);
        TemplateView view = templateView(activity.findViewById(R.id.exhibit_layout));
        for (int i = 0; i < 2; i++) {
            // Effectively final copy of i for use in the lambda below.
            int slot = i;
            view.findViewWithTag(slot).performClick();
            // The click selects the slot, then the posted PhotoChangedEvent supplies a media-store
            // photo for it; the wait makes sure EditState holds that photo before the next slot.
            new PhotoChangedEvent(new Photo(slot, "Camera", "image/jpeg", TestMedia.photo("DCIM/t" + slot + ".jpg", 1_000L).getPath())).post();
            await(() -> EditState.getInstance().getPhoto(slot) != null);
        }
        List<Filter> filters = EffectCache.getInstance().getFilters();
        // Slots run in reverse, 1 then 0, each choosing filter 3 + slot, so slot 1 gets filter 4
        // and slot 0 gets filter 3; the checks below show the second pick did not overwrite the
        // first.
        for (int slot = 1; slot >= 0; slot--) {
            view.findViewWithTag(slot).performClick();
            // ModeFlags(1) is expected to bring up the filter list for the selected slot, which is
            // then awaited.
            new ModeFlags(1).post();
            await(() -> activity.findViewById(R.id.filter_list_view) != null);
            RecyclerView list = activity.findViewById(R.id.filter_list_view);
            // A 30000-wide exact size lets the list bind holders at positions 3 and 4.
            list.measure(View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 30000, 200);
            list.findViewHolderForAdapterPosition(3 + slot).itemView.performClick();
        }
        // Each filter is looked up by its photo's key and compared by identity with the entry from
        // EffectCache's list.
        assertSame(filters.get(4), FilterManager.getInstance().getFilter(EditState.getInstance().getPhoto(1).getKey()));
        assertSame(filters.get(3), FilterManager.getInstance().getFilter(EditState.getInstance().getPhoto(0).getKey()));
    }
}
