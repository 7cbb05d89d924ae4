/*
 * Exercises the home screen under Robolectric. In the first test each tile first needs the media
 * read permission and then opens its screen. In the second, the pro button grants ad-free time
 * when no rewarded ad loads. In the third, three saves bring a satisfaction prompt that leads to a
 * rating prompt. Each test sets the AppPreferences values it depends on before building a fresh
 * MainActivity, and resets them at the end because the preferences singleton outlives the test.
 * started() pops the next recorded start intent, so each click must be matched by one call, in
 * order.
 */
package com.valrerex.musicvideomaker.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.ad.AdConfig;
import com.valrerex.musicvideomaker.materiallibrary.StoreActivity;
import com.valrerex.musicvideomaker.mystudio.MyStudioActivity;
import com.valrerex.musicvideomaker.phototemplate.TemplateListActivity;
import com.valrerex.musicvideomaker.pickphotos.PickPhotosActivity;
import com.valrerex.musicvideomaker.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppPreferences;
import cache.EffectCache;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Takes the oldest unread start intent; if nothing was started, getNextStartedActivity returns
     * null and this throws.
     */
    private static String started(ShadowApplication app) {
        return app.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tilesAskForTheMediaPermissionThenOpenTheirScreens() {
        // Cleared so the first click goes through the system prompt rather than the app's own
        // dialog.
        AppPreferences.getInstance().setDoNotAskReadPermissionAgain(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowApplication app = shadowOf(activity.getApplication());

        activity.findViewById(R.id.music_video_layout).performClick();
        // only the permission is asked for: the system prompt is the one screen started
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, app.getNextStartedActivity().getAction());
        // A null here proves the tile's own screen did not open while the permission was missing.
        assertNull(app.getNextStartedActivity());
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // With the permission granted, every tile in the loop opens its screen directly.
        app.grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        int[] tiles = {R.id.music_video_layout, R.id.photo_collage_layout, R.id.photo_freestyle_layout, R.id.photo_template_layout,
                R.id.material_library_layout, R.id.my_studio_layout, R.id.settings_view};
        Class<?>[] screens = {PickPhotosActivity.class, PickPhotosActivity.class, PickPhotosActivity.class, TemplateListActivity.class,
                StoreActivity.class, MyStudioActivity.class, SettingsActivity.class};
        // Only the first four tiles set an EffectCache position: music video 4, collage 1,
        // freestyle 2, template 3; the loop checks positions only while i is below 4.
        int[] positions = {4, 1, 2, 3};
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), started(app));
            if (i < positions.length) {
                assertEquals(positions[i], EffectCache.getInstance().getPosition());
            }
        }

        // after a permanent denial the dialog leads to the app's settings page
        app.denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // With the flag set after a denial, the click shows the app's explanation dialog instead
        // of the system prompt.
        AppPreferences.getInstance().setDoNotAskReadPermissionAgain(true);
        activity.findViewById(R.id.my_studio_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.storage_permission_message), ((TextView) dialog.findViewById(R.id.message_view)).getText().toString());
        dialog.findViewById(R.id.positive_view).performClick();
        Intent settings = app.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The package: URI names this app, so the settings page opens on its details.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        AppPreferences.getInstance().setDoNotAskReadPermissionAgain(false);
    }

    @Test
    public void proGivesTenAdFreeMinutesWhenTheRewardedAdCannotLoad() {
        // An end time of 0 means no ad-free period is active, so the pro view starts visible.
        AppPreferences.getInstance().setRemoveAllAdEndTime(0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View proView = activity.findViewById(R.id.pro_view);
        assertEquals(View.VISIBLE, proView.getVisibility());

        proView.performClick();
        // Accepting the dialog tries the rewarded ad; when it cannot load, the ad-free time is
        // granted directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_view).performClick();
        // Idling lets the fallback posted to the main looper run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        long end = AppPreferences.getInstance().getRemoveAllAdEndTime();
        // The end should be now plus 600,000 ms; for a grant at time t, end is t + 600000, and the
        // 5 s tolerance absorbs the time until this read.
        assertTrue(Math.abs(end - System.currentTimeMillis() - 10 * 60 * 1000L) < 5000);
        // While the ad-free window is running, ads are turned off and both the pro button and the
        // ad area are hidden.
        assertFalse(AdConfig.isAdEnabled());
        assertEquals(View.GONE, proView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_root_layout).getVisibility());
        AppPreferences.getInstance().setRemoveAllAdEndTime(0);
    }

    @Test
    public void afterThreeSavesAsksOnceIfSatisfiedThenForARating() {
        AppPreferences prefs = AppPreferences.getInstance();
        // Three saves and no earlier prompt time make MainActivity show the satisfaction dialog
        // during setup.
        prefs.setSaveSuccessCount(3);
        prefs.setSatisfiedDialogShowTime(0);
        prefs.setRatingDialogYesClicked(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Dialog satisfied = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.rating_satisfied_message), ((TextView) satisfied.findViewById(R.id.message_view)).getText().toString());
        // Showing the dialog records its time, so it is not shown again later.
        assertTrue(prefs.getSatisfiedDialogShowTime() > 0);
        satisfied.findViewById(R.id.positive_view).performClick();

        // Answering yes to satisfaction opens the rating dialog, which also stamps its show time.
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(prefs.getRatingDialogShowTime() > 0);
        rating.findViewById(R.id.positive_view).performClick();
        assertTrue(prefs.isRatingDialogYesClicked());
        // Saying yes to the rating opens this app's market page.
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        prefs.setSaveSuccessCount(0);
    }
}
