package com.valrerex.musicvideomaker.journey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.createchance.imageeditor.IEManager;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.valrerex.musicvideomaker.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.util.AppPreferences;
import cache.EditState;
import cache.EffectCache;
import localserver.FileServer;
import mediastore.TestMedia;
import repository.FrameRepository;
import selection.SelectedPhotos;

/** Plays the device as the start command does, and follows the screens the app starts, as a user sees them. */
class Screens {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private FileServer server;

    /** A photo in the media store, the download server, the media permission; then the launcher until home. */
    MainActivity launch() throws Exception {
        reset();
        TestMedia.serve();
        TestMedia.photo("DCIM/Camera/a.jpg", 1_000_000L);
        server = FileServer.start(new File("src/test/resources/server"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        opened.add(Robolectric.buildActivity(Class.forName(app.getPackageManager()
                .getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName()).asSubclass(Activity.class)).setup());
        return next(MainActivity.class);
    }

    /** Waits for the next screen the app starts (system screens such as the market pass by) and opens it over the last. */
    <T extends Activity> T next(Class<T> cls) throws Exception {
        Intent[] intent = new Intent[1];
        await(() -> {
            intent[0] = shadowOf(app).getNextStartedActivity();
            return intent[0] != null && intent[0].getComponent() != null;
        });
        assertEquals(cls.getName(), intent[0].getComponent().getClassName());
        opened.get(opened.size() - 1).pause().stop();
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent[0]).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Runs the main looper and the download service the app starts until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service).create().startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** Lays a list out tall enough to show every row. */
    static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static void tap(RecyclerView list, int position, int viewId) {
        layOut(list).findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    /** Destroys every screen, newest first, stops the server and forgets the settings and editing state. */
    void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = opened.get(i);
            if (i == opened.size() - 1) {
                controller.pause().stop();
            }
            controller.destroy();
        }
        if (server != null) {
            server.stop();
        }
        reset();
    }

    private static void reset() {
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.setRatingToUnlockDialogYesClicked(false);
        prefs.setFreeStoreFrames("");
        prefs.setLanguage("");
        Locale.setDefault(Locale.US);
        EffectCache.getInstance().reset();
        EditState.getInstance().reset();
        SelectedPhotos.getInstance().clear();
        FrameRepository.getInstance().clear();
        IEManager.getInstance().releaseClipList();
    }
}
