/*
 * Robolectric tests of the template list opened with FROM set to 1, where tapping an item either
 * starts another activity or first downloads a template. open resets the free store templates
 * preference, builds the activity and lays the list out so holders exist at every position. The
 * download test serves files from src/test/resources/server through a local FileServer and drives
 * the download service by hand, because Robolectric records started services without running them.
 * tearDown destroys the one controller each test builds.
 */
package com.valrerex.musicvideomaker.phototemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.materiallibrary.StoreTemplateActivity;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.util.AppPreferences;
import cache.EditState;
import localserver.FileServer;
import paths.SavedPhotoDir;

@RunWith(RobolectricTestRunner.class)
public class TemplateListActivityTest {
    private ActivityController<TemplateListActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private RecyclerView open() {
        // Reset on each open, so both tests build the list from the same preference value.
        AppPreferences.getInstance().setFreeStoreTemplates("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateListActivity.class).putExtra("FROM", 1);
        controller = Robolectric.buildActivity(TemplateListActivity.class, intent).setup();
        TemplateListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.template_list_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        // An exact size of 1080 by 6000 is tall enough that findViewHolderForAdapterPosition finds
        // each of the five items.
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    @Test
    public void listShowsStoreCardBlankThenAssetTemplatesAndStoreCardOpensStore() {
        RecyclerView list = open();
        // Five items, with the store card at 0 and the blank template at 1.
        assertEquals(5, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(StoreTemplateActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("blank", EditState.getInstance().getTemplate().getId());
        assertEquals(TemplateActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapDownloadsTheTemplateThenOpensTheEditor() throws Exception {
        // Deleting the stored file makes the first tap on item 2 download it rather than open it.
        new File(SavedPhotoDir.getTemplateFile("t1", "template.png")).delete();
        FileServer server = FileServer.start(new File("src/test/resources/server"));
        try {
            RecyclerView list = open();
            list.findViewHolderForAdapterPosition(2).itemView.performClick();
            long end = System.currentTimeMillis() + 10000;
            // Loops until the template file exists and some toast has appeared, with a ten-second
            // wall-clock limit.
            while (!new File(SavedPhotoDir.getTemplateFile("t1", "template.png")).isFile() || ShadowToast.getLatestToast() == null) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                // Each recorded service intent is run through a freshly built
                // SharedMainProcessService; startCommand(0, 1) passes flags 0 and start id 1.
                Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                if (service != null) {
                    Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service).create().startCommand(0, 1);
                }
                // Main-looper time and real sleeps alternate so callbacks from the download
                // threads reach the main thread.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.download_success), ShadowToast.getTextOfLatestToast());
            // With the file now present, a second tap on item 2 opens the editor with template t1.
            list.findViewHolderForAdapterPosition(2).itemView.performClick();
            assertEquals("t1", EditState.getInstance().getTemplate().getId());
            assertEquals(TemplateActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running.
            server.stop();
        }
    }
}
