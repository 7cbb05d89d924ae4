/*
 * Wraps one Language with an index as an item for the base item class and exposes both through
 * getters; the index comes from the constructor.
 */
package app.language;

import com.valrerex.musicvideomaker.language.bean.Language;

public class LanguageItem extends base.BaseItem {

    private Language language;
    private int index = 0;

    public LanguageItem(Language language, int index) {
        this.language = language;
        this.index = index;
    }

    public Language getLanguage(){
        return language;
    }

    public int getIndex() {
        return index;
    }
}
