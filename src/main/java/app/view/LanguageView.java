/*
 * What the language screen offers: showing the language list, closing itself and giving its
 * activity.
 */
package app.view;

import android.app.Activity;

import com.valrerex.musicvideomaker.language.bean.Language;

import java.util.List;

public interface LanguageView {
    void setLanguages(List<Language> languages);

    void finish();

    Activity getActivity();
}
