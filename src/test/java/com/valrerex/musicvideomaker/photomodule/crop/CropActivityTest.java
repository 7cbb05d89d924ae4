/*
 * Runs CropActivity end to end on a real image. A 40 by 20 PNG is written to the cache directory
 * and registered as the only photo in EditState. The activity is started with input and output
 * file URIs. Confirm writes the crop asynchronously and posts CropFinishEvent, which the
 * subscriber stores so the test can wait for it. The test then checks the output file, the photo's
 * edited path and that the activity is finishing.
 */
package com.valrerex.musicvideomaker.photomodule.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import cache.EditState;
import crop.CropFinishEvent;
import mediastore.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    private CropFinishEvent finished;

    @Subscribe
    public void onFinish(CropFinishEvent event) {
        finished = event;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        EditState.getInstance().reset();
    }

    @Test
    public void confirmWritesTheCropAndThePhotoUsesIt() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File input = new File(dir, "in.png");
        // javax ImageIO writes a real, decodable PNG on the JVM, so the crop has pixels to read.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", input);
        File output = new File(dir, "out.jpg");
        Photo photo = new Photo(1, "d", "image/png", input.getPath());
        EditState.getInstance().setPhotos(Collections.singletonList(photo));
        EventBus.getDefault().register(this);

        // The extras are read by the key strings given here: the input is the PNG and the output
        // is a JPEG beside it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class)
                .putExtra("EXTRA_INPUT_URI", Uri.fromFile(input))
                .putExtra("EXTRA_OUTPUT_URI", Uri.fromFile(output));
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        activity.findViewById(R.id.confirm_view).performClick();
        // The crop finishes off the main thread, so this polls until the event arrives.
        TestMedia.waitUntil(() -> finished != null);

        // A non-empty output shows the crop was written, and the photo now points to it as its
        // edited path.
        assertTrue(output.length() > 0);
        assertEquals(output.getPath(), photo.getEditedPath());
        assertTrue(activity.isFinishing());
    }
}
