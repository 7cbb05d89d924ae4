/*
 * Hosts the share fragment in a bare activity, posts a saved file path and clicks the share rows.
 * An installed app gets a targeted image intent. A missing app gets a confirm dialog whose
 * positive button opens a market URI. The generic row opens a chooser whose MIME type follows the
 * EffectCache position. The cached FileProvider roots are cleared and the storage root is moved
 * before any file or URI is made, so that the collage folder resolves under the served root.
 */
package com.valrerex.musicvideomaker.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.valrerex.musicvideomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.io.FileOutputStream;

import app.collage.CollagePaths;
import cache.EffectCache;
import share.ImageShareTask;

@RunWith(RobolectricTestRunner.class)
public class ShareAndAdFragmentTest {

    @Test
    public void sendsTheSavedFileToTheAppOrOffersItsStorePage() throws Exception {
        // FileProvider keeps the roots of the first test in this process: forget them
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Makes the storage root the parent of the public folders, so that the collage folder lies
        // under it.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // Writes a one-byte file at the collage path; this is the path posted below as the saved
        // result.
        File photo = new File(CollagePaths.getCollageFolder(), "c.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(1);
        }
        // Only this package is installed, so its row shares directly, while the next row's package
        // is absent and falls to the dialog.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(host.getPackageManager()).installPackage(whatsApp);
        ShareAndAdFragment fragment = ShareAndAdFragment.newInstance();
        // commitNow attaches the fragment and its view synchronously, before the event is posted
        // and the views are looked up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        EffectCache.getInstance().setPosition(1);
        new ImageShareTask(photo.getPath()).post();
        // Delivers the posted share event to the fragment before any row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        View root = fragment.requireView();
        ShadowApplication app = shadowOf(host.getApplication());

        root.findViewById(R.id.whatsapp_layout).performClick();
        Intent sent = app.getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("image/*", sent.getType());

        root.findViewById(R.id.instagram_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Instagram is not installed. Get Instagram now?", ((TextView) dialog.findViewById(R.id.message_view)).getText().toString());
        // The positive button opens the store page of the missing package through a market URI.
        dialog.findViewById(R.id.positive_view).performClick();
        assertEquals("market://details?id=com.instagram.android", app.getNextStartedActivity().getDataString());

        EffectCache.getInstance().setPosition(4);
        root.findViewById(R.id.other_layout).performClick();
        Intent chooser = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("video/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }
}
