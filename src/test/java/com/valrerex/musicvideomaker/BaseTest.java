/*
 * Robolectric tests of two app-wide facts: the test application is MusicVideoMakerApplication and
 * reports the JVM default locale, and StorageUtils.createPhotoFilePath puts new photos under
 * Pictures/MusicVideoMaker/TakePhoto.
 */
package com.valrerex.musicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.StorageUtils;

@RunWith(RobolectricTestRunner.class)
public class BaseTest {

    @Test
    public void applicationKeepsDeviceLocale() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MusicVideoMakerApplication);
        assertEquals(Locale.getDefault(), MusicVideoMakerApplication.getLocale());
    }

    @Test
    public void savedPhotosGoUnderPicturesAppFolder() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String path = StorageUtils.createPhotoFilePath();
        // The path itself is the failure message, so a wrong location prints the actual value.
        assertTrue(path, path.startsWith(pictures + "/MusicVideoMaker/TakePhoto/"));
        // The path call alone must leave its parent folder created, not merely named.
        assertTrue(new File(path).getParentFile().isDirectory());
    }
}
