package com.valrerex.musicvideomaker.materiallibrary;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.util.AppPreferences;
import cache.EditState;
import cache.EffectCache;
import localserver.FileServer;
import repository.FrameRepository;

/** Plays the device for store downloads: the file server stand-in and FileDownloader's service. */
public class StoreDevice {

    /** Starts the file server with the store's settings as on a fresh install. */
    public static FileServer serve() throws Exception {
        resetSettings();
        return FileServer.start(new File("src/test/resources/server"));
    }

    /** Stops the server and forgets the settings the test changed (they outlive the test's app). */
    public static void stop(FileServer server) {
        server.stop();
        resetSettings();
    }

    private static void resetSettings() {
        AppPreferences.getInstance().setRatingToUnlockDialogYesClicked(false);
        AppPreferences.getInstance().setFreeStoreBackgrounds("");
        AppPreferences.getInstance().setFreeStoreFrames("");
        AppPreferences.getInstance().setFreeStoreStickers("");
        AppPreferences.getInstance().setFreeStoreTemplates("");
        EditState.getInstance().reset();
        EffectCache.getInstance().reset();
        FrameRepository.getInstance().clear();
    }

    /** Lays the list out and returns the row at that position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void click(RecyclerView list, int position, int viewId) {
        row(list, position).findViewById(viewId).performClick();
    }

    /** Runs the main looper and any service the app starts until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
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
            Thread.sleep(20);
        }
    }
}
