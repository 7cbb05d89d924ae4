package com.valrerex.musicvideomaker.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.createchance.imageeditor.IEManager;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import app.util.AppPreferences;
import cache.EditState;
import cache.EffectCache;
import filter.FilterManager;
import localserver.FileServer;
import mediastore.TestMedia;
import repository.FrameRepository;
import selection.SelectedPhotos;

/** Plays the device as the start command does, and follows the screens the app starts, as a user sees them. */
class Journey {
    final Application app = RuntimeEnvironment.getApplication();
    final ShadowApplication shadowApp = shadowOf(app);
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private File camera;
    private FileServer server;

    /** Three camera photos, the download server, the media permission; then the launcher until home. */
    MainActivity home() throws Exception {
        reset();
        camera = new File(TestMedia.serve(), "DCIM/Camera");
        camera.mkdirs();
        int[] colors = {0xFFE53935, 0xFF43A047, 0xFF1E88E5};
        for (int i = 0; i < colors.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            File photo = photo(i);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            photo.setLastModified(1_000_000L * (i + 1));
        }
        server = FileServer.start(new File("src/test/resources/server"));
        shadowApp.grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        opened.add(Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup());
        return next(MainActivity.class);
    }

    /** The camera photo of that number (the higher, the newer). */
    File photo(int number) {
        return new File(camera, "photo_" + number + ".jpg");
    }

    /** Waits for the next screen the app starts (system screens such as the market pass by) and opens it over the last. */
    <T extends Activity> T next(Class<T> cls) {
        Intent[] intent = new Intent[1];
        await(() -> {
            intent[0] = shadowApp.getNextStartedActivity();
            return intent[0] != null && intent[0].getComponent() != null;
        });
        assertEquals(cls.getName(), intent[0].getComponent().getClassName());
        opened.get(opened.size() - 1).pause().stop();
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent[0]).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Runs the main looper and the download service the app starts until the condition holds. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service).create().startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lays a list out wide and tall enough to show every row. */
    static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 4000);
        return list;
    }

    /** Taps the view of that id in the row at that position (the row itself for View.NO_ID). */
    static void tap(RecyclerView list, int position, int viewId) {
        View row = layOut(list).findViewHolderForAdapterPosition(position).itemView;
        (viewId == View.NO_ID ? row : row.findViewById(viewId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapRow(RecyclerView list, int position) {
        tap(list, position, View.NO_ID);
    }

    /** The editor's tool bar: taps the tool at that position. */
    static void tool(Activity editor, int position) {
        await(() -> {
            RecyclerView tools = editor.findViewById(R.id.effect_list_view);
            return tools != null && tools.getAdapter() != null && tools.getAdapter().getItemCount() > position;
        });
        tapRow(editor.findViewById(R.id.effect_list_view), position);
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
        prefs.setSaveSuccessCount(0);
        Locale.setDefault(Locale.US);
        EffectCache.getInstance().reset();
        EditState.getInstance().reset();
        SelectedPhotos.getInstance().clear();
        FrameRepository.getInstance().clear();
        FilterManager.getInstance().clear();
        IEManager.getInstance().releaseClipList();
    }
}
