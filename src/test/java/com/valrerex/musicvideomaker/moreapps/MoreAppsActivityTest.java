package com.valrerex.musicvideomaker.moreapps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.valrerex.musicvideomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest {

    @Test
    public void tileOpensStorePageAndFallsBackToTheWebPage() {
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        activity.findViewById(R.id.qr_layout).performClick();
        // Activity checking is off at this point, so the market intent is recorded even though
        // nothing handles it.
        Intent market = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.qr", market.getDataString());

        // no market app: only a browser handles the page
        String web = "https://play.google.com/store/apps/details?id=com.example.flashlight";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With checking on, Robolectric throws ActivityNotFoundException for any intent nothing
        // resolves, so the market link fails and only the browser registered for the web URL can
        // take the flashlight click.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.flashlight_layout).performClick();
        assertEquals(web, shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.back_view).performClick();
        assertEquals(true, activity.isFinishing());
    }
}
