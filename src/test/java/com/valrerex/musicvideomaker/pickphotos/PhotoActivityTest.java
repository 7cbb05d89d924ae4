/*
 * Robolectric test of the single-photo viewer. PhotoActivity.start is called from a plain host
 * activity, and the intent it starts is captured and used to build the viewer. Its info and back
 * buttons are then tapped. TestMedia supplies a real file for the photo, so the info dialog's
 * message can be checked against that file's path.
 */
package com.valrerex.musicvideomaker.pickphotos;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import mediastore.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    @Test
    public void infoButtonShowsThePhotosFileAndBackCloses() throws Exception {
        TestMedia.serve();
        File file = TestMedia.photo("Pictures/Holiday/a.jpg", 1_000_000L);
        Activity host = Robolectric.setupActivity(Activity.class);
        PhotoActivity.start(host, new Photo(7, "Holiday", "image/jpeg", file.getPath()));
        // The launch intent is read from the host's shadow, so the viewer is built from exactly
        // what start put in it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();

        activity.findViewById(R.id.info_view).performClick();
        // Runs main-looper tasks so the dialog is showing before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Only the start of the message is checked; it must begin with the file path.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith(file.getPath()));

        activity.findViewById(R.id.back_view).performClick();
        assertTrue(activity.isFinishing());
    }
}
