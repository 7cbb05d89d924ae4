/*
 * Callback that hands a loaded list of Font beans to the screen.
 */
package contract;

import com.valrerex.musicvideomaker.photomodule.text.bean.Font;

import java.util.List;

public interface FontListView {
    void showFonts(List<Font> fonts);
}
