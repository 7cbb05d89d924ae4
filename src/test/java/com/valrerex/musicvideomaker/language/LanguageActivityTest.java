/*
 * Checks the language screen and LanguageProvider directly, without the Journey helper. A saved
 * language is listed first and checked. Picking Arabic saves "ar", finishes the screen and turns
 * an open SettingsActivity right to left. With nothing saved, the device locale sets the default.
 * The @After clears the saved language and restores Locale.US, so later tests start with no choice
 * and an English default.
 */
package com.valrerex.musicvideomaker.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.settings.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

import app.language2.LanguageProvider;
import app.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    @After
    public void resetLanguage() {
        AppPreferences.getInstance().setLanguage("");
        Locale.setDefault(Locale.US);
    }

    @Test
    public void listsCurrentFirstAndSwitchesOpenScreensToTheChoice() throws Exception {
        AppPreferences.getInstance().setLanguage("fr");
        // Settings is built first so it is already open when the language changes.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.language_list_view);
        // Polls up to 300 times at 10 ms, about three seconds, idling the main looper so rows
        // posted by the loading step get attached.
        for (int i = 0; i < 300 && list.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        CheckedTextView first = (CheckedTextView) list.getChildAt(0);
        assertEquals("French", first.getText().toString());
        assertTrue(first.isChecked());

        // With French moved to the top, Arabic sits at child index 4; the text assertion guards
        // that position.
        CheckedTextView arabic = (CheckedTextView) list.getChildAt(4);
        assertEquals("Arabic", arabic.getText().toString());
        arabic.performClick();
        // Idling runs the work the click posted, so the preference and configuration are updated
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ar", AppPreferences.getInstance().getLanguage());
        assertTrue(activity.isFinishing());
        assertEquals("ar", settings.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Arabic flips both the resource configuration and the window's decor view to
        // right-to-left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, settings.getResources().getConfiguration().getLayoutDirection());
        assertEquals(View.LAYOUT_DIRECTION_RTL, settings.getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void deviceLanguageIsSelectedWhenNoneSavedAndEnglishWhenUnknown() {
        AppPreferences.getInstance().setLanguage("");
        // Codes keep the underscore locale form, so Simplified Chinese is "zh_CN" and is listed
        // first when nothing is saved.
        assertEquals("zh_CN", new LanguageProvider().getLanguages().get(0).getCode());
        assertEquals(R.string.language_simplified_chinese, new LanguageProvider().getDefaultLanguage());

        // An unrecognised saved code falls back to English rather than to the device language.
        AppPreferences.getInstance().setLanguage("xx");
        assertEquals(R.string.language_english, new LanguageProvider().getDefaultLanguage());
    }
}
