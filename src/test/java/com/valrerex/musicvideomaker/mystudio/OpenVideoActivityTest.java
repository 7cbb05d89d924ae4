/*
 * Checks that the video screen loads the path from its PATH extra into its VideoView, and that
 * taps on the video layout toggle playback. The play icon should show only while the video is
 * paused. The test builds the activity from that intent and uses the VideoView shadow to read the
 * path and to fire the prepared callback by hand. It then clicks twice and checks both states.
 */
package com.valrerex.musicvideomaker.mystudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.valrerex.musicvideomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class OpenVideoActivityTest {

    @Test
    public void tapTogglesPlaybackOfTheSavedVideo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenVideoActivity.class).putExtra("PATH", "/sdcard/v.mp4");
        OpenVideoActivity activity = Robolectric.buildActivity(OpenVideoActivity.class, intent).setup().get();
        VideoView videoView = activity.findViewById(R.id.video_view);
        ShadowVideoView video = shadowOf(videoView);
        View playView = activity.findViewById(R.id.play_view);
        View videoLayout = activity.findViewById(R.id.video_layout);
        assertEquals("/sdcard/v.mp4", video.getVideoPath());

        // The prepared callback is fired by hand, with a null player, so the screen treats the
        // video as ready before the first tap.
        video.getOnPreparedListener().onPrepared(null);
        // The first tap goes from paused to playing and hides the play icon as INVISIBLE, not
        // GONE.
        videoLayout.performClick();
        assertTrue(videoView.isPlaying());
        assertEquals(View.INVISIBLE, playView.getVisibility());

        // The second tap reverses the first: playback stops and the play icon is visible again.
        videoLayout.performClick();
        assertFalse(videoView.isPlaying());
        assertEquals(View.VISIBLE, playView.getVisibility());
    }
}
