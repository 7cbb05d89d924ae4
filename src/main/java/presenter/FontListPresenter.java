/*
 * Builds a font list from the asset folder and hands the same list object to the view on every
 * load or refresh.
 */
package presenter;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.photomodule.text.bean.Font;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.CrashReporter;
import contract.FontListView;

/** The default typeface, then the fonts of assets/Fonts. */
public class FontListPresenter {

    private final FontListView view;
    private final List<Font> fonts = new ArrayList<>();

    public FontListPresenter(FontListView view) {
        this.view = view;
    }

    public void loadFonts() {
        // Cleared first, so repeated loads do not duplicate entries.
        fonts.clear();
        // The default entry has id Integer.MAX_VALUE and a null path, which keeps it apart from
        // the asset ids that start at 1.
        fonts.add(new Font(Integer.MAX_VALUE, null));
        try {
            String[] names = MusicVideoMakerApplication.getInstance().getAssets().list("Fonts");
            // Sorting by name fixes the ids regardless of listing order; for example, names
            // [b.ttf, a.ttf] give a.ttf id 1 and b.ttf id 2.
            Arrays.sort(names);
            for (int i = 0; i < names.length; i++) {
                fonts.add(new Font(i + 1, "Fonts/" + names[i]));
            }
        } catch (IOException e) {
            // On an IOException the list keeps only the default entry, and the view is still
            // updated.
            CrashReporter.reportException(e);
        }
        view.showFonts(fonts);
    }

    /** Shows the list again, so the selected text's font is marked. */
    public void refreshFonts() {
        view.showFonts(fonts);
    }
}
