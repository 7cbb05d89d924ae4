/*
 * Carries one Font bean, stored by reference in the constructor and returned unchanged; null is
 * accepted.
 */
package text;

import com.valrerex.musicvideomaker.photomodule.text.bean.Font;
import base.BaseItem;

public class SelectTextFontEvent extends BaseItem {
    private final Font font;

    public SelectTextFontEvent(Font font) {
        this.font = font;
    }

    public Font getFont() {
        return font;
    }
}
