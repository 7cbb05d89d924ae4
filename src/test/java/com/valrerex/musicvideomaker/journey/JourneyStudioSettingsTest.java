/*
 * Follows two home-screen paths with one Journey of screens, each ending in tearDown's close(). In
 * the first, a collage file written to the output path shows up in My Studio's second tab and
 * opens in the photo viewer. In the second, a language chosen from Settings is saved and applied
 * to screens that were already open. Both tests start at screens.home() and then call
 * screens.next(...) for each activity a click starts.
 */
package com.valrerex.musicvideomaker.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.language.LanguageActivity;
import com.valrerex.musicvideomaker.main.MainActivity;
import com.valrerex.musicvideomaker.mystudio.MyStudioActivity;
import com.valrerex.musicvideomaker.mystudio.OpenPhotoActivity;
import com.valrerex.musicvideomaker.settings.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;

import app.collage.CollagePaths;
import app.result.ResultPagerAdapter;
import app.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class JourneyStudioSettingsTest {
    private final Journey screens = new Journey();

    @After
    public void tearDown() {
        screens.close();
    }

    @Test
    public void savedCollageOpensFromMyStudio() throws Exception {
        MainActivity home = screens.home();
        // The file is written before My Studio opens, so the collage list can find it when it
        // loads.
        File saved = new File(CollagePaths.createOutputPath());
        try (FileOutputStream out = new FileOutputStream(saved)) {
            out.write(new byte[]{1, 2, 3});
        }
        home.findViewById(R.id.my_studio_layout).performClick();
        MyStudioActivity studio = screens.next(MyStudioActivity.class);
        ((SmartTabLayout) studio.findViewById(R.id.result_tab_layout)).getTabAt(1).performClick();
        ViewPager pager = studio.findViewById(R.id.result_view_pager);
        RecyclerView collages = ((ResultPagerAdapter) pager.getAdapter()).getItem(1).requireView()
                .findViewById(R.id.photo_collage_result_list_view);
        // a day header, then the photo
        Journey.await(() -> collages.getAdapter().getItemCount() == 2);
        // Row 1 is the photo itself, after the day header at row 0.
        Journey.tap(collages, 1, R.id.root_layout);

        OpenPhotoActivity open = screens.next(OpenPhotoActivity.class);
        // The viewer receives the tapped file's path under the "PATH" extra.
        assertEquals(saved.getPath(), open.getIntent().getStringExtra("PATH"));
        ImageView photo = open.findViewById(R.id.photo_view);
        // The image is loaded asynchronously, so the test waits for the drawable instead of
        // checking it at once.
        Journey.await(() -> photo.getDrawable() != null);
    }

    @Test
    public void chosenLanguageIsSavedAndTheOpenScreensSwitchToIt() throws Exception {
        MainActivity home = screens.home();
        home.findViewById(R.id.settings_view).performClick();
        SettingsActivity settings = screens.next(SettingsActivity.class);
        settings.findViewById(R.id.language_layout).performClick();
        LanguageActivity language = screens.next(LanguageActivity.class);
        RecyclerView list = language.findViewById(R.id.language_list_view);
        // A one-element array lets the lambda hand back the row it finds, since captured locals
        // must be effectively final.
        CheckedTextView[] french = new CheckedTextView[1];
        Journey.await(() -> {
            // Journey.layOut(list) is evaluated on every loop test, and only attached child rows
            // are searched, so French must be among the laid-out rows.
            for (int i = 0; i < Journey.layOut(list).getChildCount(); i++) {
                View row = list.getChildAt(i);
                // contentEquals compares directly against the CharSequence text without converting
                // it first.
                if ("French".contentEquals(((CheckedTextView) row).getText())) {
                    french[0] = (CheckedTextView) row;
                }
            }
            return french[0] != null;
        });
        french[0].performClick();
        // Picking a language finishes the language screen, which marks the point when the change
        // has been applied.
        Journey.await(language::isFinishing);

        assertEquals("fr", AppPreferences.getInstance().getLanguage());
        // home and settings were created before the choice, so their French locale shows that the
        // change reached activities already open.
        for (Activity screen : new Activity[]{home, settings}) {
            assertEquals("fr", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
        }
    }
}
