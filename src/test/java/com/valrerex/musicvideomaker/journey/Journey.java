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
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import app.util.AppPreferences;
import cache.EditState;
import cache.EffectCache;
import filter.FilterManager;
import mediastore.TestMedia;
import selection.SelectedPhotos;

/** Plays the user from the launcher on: opens each screen the app starts, and closes them all at the end. */
class Journey {
    final Application app = RuntimeEnvironment.getApplication();
    final ShadowApplication shadowApp = shadowOf(app);
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final File camera;

    /** A fresh install: three camera photos, the media permission given, nothing chosen yet. */
    Journey() throws Exception {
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
        shadowApp.grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SelectedPhotos.getInstance().clear();
        EditState.getInstance().reset();
        EffectCache.getInstance().reset();
        AppPreferences.getInstance().setSaveSuccessCount(0);
    }

    /** The camera photo of that number (the higher, the newer). */
    File photo(int number) {
        return new File(camera, "photo_" + number + ".jpg");
    }

    /** Starts the manifest's launcher activity and follows the splash to the home screen. */
    MainActivity home() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch);
        return next(MainActivity.class);
    }

    /** The screen the app started last, opened with the app's own intent. */
    <T extends Activity> T next(Class<T> screen) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowApp.getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return screen.cast(start(started[0]));
    }

    private Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            opened.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (and lets background work go on) until the condition holds. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lays the list out wide and tall enough and taps the row at that position. */
    static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The editor's tool bar: taps the tool at that position. */
    static void tool(Activity editor, int position) {
        await(() -> {
            RecyclerView tools = editor.findViewById(R.id.effect_list_view);
            return tools != null && tools.getAdapter() != null && tools.getAdapter().getItemCount() > position;
        });
        tapRow(editor.findViewById(R.id.effect_list_view), position);
    }

    void close() {
        Collections.reverse(opened);
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        SelectedPhotos.getInstance().clear();
        EditState.getInstance().reset();
        EffectCache.getInstance().reset();
        IEManager.getInstance().releaseClipList();
        FilterManager.getInstance().clear();
    }
}
