/*
 * Starts the launcher, waits until it opens the home screen, then checks that it finished itself
 * and left filters and emojis loaded in EffectCache.
 */
package com.valrerex.musicvideomaker.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.valrerex.musicvideomaker.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cache.EffectCache;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void loadsFiltersAndEmojisThenOpensHome() throws Exception {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent home = null;
        // Up to 500 polls of 10 ms; each idles the main looper and takes the next started intent,
        // so home stays null until loading ends.
        for (int i = 0; i < 500 && home == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            home = shadowOf(activity.getApplication()).getNextStartedActivity();
        }
        // If the polling ran out, home is null and this line fails with a NullPointerException.
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(EffectCache.getInstance().getFilters().size() > 0);
        assertTrue(EffectCache.getInstance().getEmojis().size() > 0);
    }
}
