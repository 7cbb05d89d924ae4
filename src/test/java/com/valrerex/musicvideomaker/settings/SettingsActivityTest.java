/*
 * Checks the settings screen: the stored language code is shown by its English name, a fixed
 * version text appears, and each row starts the expected activity. The language goes into the
 * AppPreferences singleton before the activity is built and is set back to empty at the end.
 * Feedback and share rows are checked through the chooser's wrapped intent, while the more-apps
 * and language rows are checked by target class.
 */
package com.valrerex.musicvideomaker.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.language.LanguageActivity;
import com.valrerex.musicvideomaker.moreapps.MoreAppsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void showsVersionAndLanguageAndOpensEachEntry() throws Exception {
        // Stored before setup, so the screen reads "fr" while it is created.
        AppPreferences.getInstance().setLanguage("fr");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView languageView = activity.findViewById(R.id.language_view);
        // The name is filled in asynchronously. The loop polls up to 300 times, 10 ms apart (about
        // 3 s), idling the main looper each time so posted results are applied; if the text is
        // still empty, the assertion below fails.
        for (int i = 0; i < 300 && languageView.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("French", languageView.getText().toString());
        // This is a literal string, so it has to be edited whenever the version the screen shows
        // changes.
        assertEquals("3.2.5", ((TextView) activity.findViewById(R.id.version_view)).getText().toString());

        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.feedback_layout).performClick();
        // Feedback goes through a chooser, so the SENDTO intent with its mailto data is read from
        // EXTRA_INTENT.
        Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@example.com", mail.getDataString());

        activity.findViewById(R.id.share_layout).performClick();
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.settings_share_message), share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.more_apps_layout).performClick();
        // More apps and language open screens of this app directly, so only the target class name
        // is compared.
        assertEquals(MoreAppsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.language_layout).performClick();
        assertEquals(LanguageActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Clears the stored language; this only runs if every assertion above passed.
        AppPreferences.getInstance().setLanguage("");
    }
}
