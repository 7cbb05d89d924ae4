/*
 * Builds the fixed list of 59 selectable UI languages, each pairing a display-name string resource
 * with a code, and marks one as the current choice. The choice is the code saved in AppPreferences
 * or, when none is saved, a code taken from the app locale, with Chinese split into simplified or
 * traditional by country. The chosen entry is flagged and moved to the front; if its code matches
 * no entry, English at index 0 is flagged instead. getDefaultLanguage rebuilds this list and
 * reports the flagged entry's name resource. Each call creates a new list and new entries, so
 * callers may reorder or change them without touching later results.
 */
package app.language2;

import android.text.TextUtils;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.language.bean.Language;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.AppPreferences;

/**
 * Holds no state; every result is computed fresh from the saved preference and the locale at call
 * time.
 */
public class LanguageProvider {
    /**
     * Returns the full list with the chosen entry flagged and placed first.
     */
    public List<Language> getLanguages() {
        // The order of the adds below is the order shown after the chosen entry, since only that
        // one entry is moved.
        List<Language> languages = new ArrayList<>();
        // English is added first so it sits at index 0 and serves as the fallback selection when
        // no code matches.
        Language language = new Language();
        language.setNameRes(R.string.language_english);
        language.setCode("en");
        languages.add(language);
        Language language2 = new Language();
        language2.setNameRes(R.string.language_afrikaans);
        language2.setCode("af");
        languages.add(language2);
        Language language3 = new Language();
        language3.setNameRes(R.string.language_amharic);
        language3.setCode("am");
        languages.add(language3);
        Language language4 = new Language();
        language4.setNameRes(R.string.language_arabic);
        language4.setCode("ar");
        languages.add(language4);
        Language language5 = new Language();
        language5.setNameRes(R.string.language_armenian);
        language5.setCode("hy");
        languages.add(language5);
        Language language6 = new Language();
        language6.setNameRes(R.string.language_azerbaijani);
        language6.setCode("az");
        languages.add(language6);
        Language language7 = new Language();
        language7.setNameRes(R.string.language_belarusian);
        language7.setCode("be");
        languages.add(language7);
        Language language8 = new Language();
        language8.setNameRes(R.string.language_bulgarian);
        language8.setCode("bg");
        languages.add(language8);
        Language language9 = new Language();
        language9.setNameRes(R.string.language_bengali);
        language9.setCode("bn");
        languages.add(language9);
        Language language10 = new Language();
        language10.setNameRes(R.string.language_catalan);
        language10.setCode("ca");
        languages.add(language10);
        Language language11 = new Language();
        language11.setNameRes(R.string.language_czech);
        language11.setCode("cs");
        languages.add(language11);
        Language language12 = new Language();
        language12.setNameRes(R.string.language_dansk);
        language12.setCode("da");
        languages.add(language12);
        Language language13 = new Language();
        language13.setNameRes(R.string.language_german);
        language13.setCode("de");
        languages.add(language13);
        Language language14 = new Language();
        language14.setNameRes(R.string.language_greek);
        language14.setCode("el");
        languages.add(language14);
        Language language15 = new Language();
        language15.setNameRes(R.string.language_spanish);
        language15.setCode("es");
        languages.add(language15);
        Language language16 = new Language();
        language16.setNameRes(R.string.language_estonian);
        language16.setCode("et");
        languages.add(language16);
        Language language17 = new Language();
        language17.setNameRes(R.string.language_farsi);
        language17.setCode("fa");
        languages.add(language17);
        Language language18 = new Language();
        language18.setNameRes(R.string.language_finnish);
        language18.setCode("fi");
        languages.add(language18);
        Language language19 = new Language();
        language19.setNameRes(R.string.language_filipino);
        // Filipino is the one entry with a three-letter code.
        language19.setCode("fil");
        languages.add(language19);
        Language language20 = new Language();
        language20.setNameRes(R.string.language_french);
        language20.setCode("fr");
        languages.add(language20);
        Language language21 = new Language();
        language21.setNameRes(R.string.language_hindi);
        language21.setCode("hi");
        languages.add(language21);
        Language language22 = new Language();
        language22.setNameRes(R.string.language_croatian);
        language22.setCode("hr");
        languages.add(language22);
        Language language23 = new Language();
        language23.setNameRes(R.string.language_hungarian);
        language23.setCode("hu");
        languages.add(language23);
        Language language24 = new Language();
        language24.setNameRes(R.string.language_indonesian);
        // Indonesian uses "in", the form java.util.Locale.getLanguage() has long returned for it,
        // so a device locale in Indonesian can still match through the fallback below.
        language24.setCode("in");
        languages.add(language24);
        Language language25 = new Language();
        language25.setNameRes(R.string.language_icelandic);
        language25.setCode("is");
        languages.add(language25);
        Language language26 = new Language();
        language26.setNameRes(R.string.language_italian);
        language26.setCode("it");
        languages.add(language26);
        Language language27 = new Language();
        language27.setNameRes(R.string.language_hebrew);
        // Hebrew likewise uses "iw", the form Locale.getLanguage() has long returned for it.
        language27.setCode("iw");
        languages.add(language27);
        Language language28 = new Language();
        language28.setNameRes(R.string.language_japanese);
        language28.setCode("ja");
        languages.add(language28);
        Language language29 = new Language();
        language29.setNameRes(R.string.language_kazakh);
        language29.setCode("kk");
        languages.add(language29);
        Language language30 = new Language();
        language30.setNameRes(R.string.language_khmer);
        language30.setCode("km");
        languages.add(language30);
        Language language31 = new Language();
        language31.setNameRes(R.string.language_korean);
        language31.setCode("ko");
        languages.add(language31);
        Language language32 = new Language();
        language32.setNameRes(R.string.language_lao);
        language32.setCode("lo");
        languages.add(language32);
        Language language33 = new Language();
        language33.setNameRes(R.string.language_lithuanian);
        language33.setCode("lt");
        languages.add(language33);
        Language language34 = new Language();
        language34.setNameRes(R.string.language_latvian);
        language34.setCode("lv");
        languages.add(language34);
        Language language35 = new Language();
        language35.setNameRes(R.string.language_malayalam);
        language35.setCode("ml");
        languages.add(language35);
        Language language36 = new Language();
        language36.setNameRes(R.string.language_malay);
        language36.setCode("ms");
        languages.add(language36);
        Language language37 = new Language();
        language37.setNameRes(R.string.language_burmese);
        language37.setCode("my");
        languages.add(language37);
        Language language38 = new Language();
        language38.setNameRes(R.string.language_dutch);
        language38.setCode("nl");
        languages.add(language38);
        Language language39 = new Language();
        language39.setNameRes(R.string.language_norsk);
        language39.setCode("no");
        languages.add(language39);
        Language language40 = new Language();
        language40.setNameRes(R.string.language_punjabi);
        language40.setCode("pa");
        languages.add(language40);
        Language language41 = new Language();
        language41.setNameRes(R.string.language_polish);
        language41.setCode("pl");
        languages.add(language41);
        Language language42 = new Language();
        language42.setNameRes(R.string.language_portuguese);
        language42.setCode("pt");
        languages.add(language42);
        Language language43 = new Language();
        language43.setNameRes(R.string.language_romanian);
        language43.setCode("ro");
        languages.add(language43);
        Language language44 = new Language();
        language44.setNameRes(R.string.language_russian);
        language44.setCode("ru");
        languages.add(language44);
        Language language45 = new Language();
        language45.setNameRes(R.string.language_slodek);
        language45.setCode("sk");
        languages.add(language45);
        Language language46 = new Language();
        language46.setNameRes(R.string.language_slovene);
        language46.setCode("sl");
        languages.add(language46);
        Language language47 = new Language();
        language47.setNameRes(R.string.language_serbian);
        language47.setCode("sr");
        languages.add(language47);
        Language language48 = new Language();
        language48.setNameRes(R.string.language_swedish);
        language48.setCode("sv");
        languages.add(language48);
        Language language49 = new Language();
        language49.setNameRes(R.string.language_swahili);
        language49.setCode("sw");
        languages.add(language49);
        Language language50 = new Language();
        language50.setNameRes(R.string.language_tamil);
        language50.setCode("ta");
        languages.add(language50);
        Language language51 = new Language();
        language51.setNameRes(R.string.language_telugu);
        language51.setCode("te");
        languages.add(language51);
        Language language52 = new Language();
        language52.setNameRes(R.string.language_thai);
        language52.setCode("th");
        languages.add(language52);
        Language language53 = new Language();
        language53.setNameRes(R.string.language_turkish);
        language53.setCode("tr");
        languages.add(language53);
        Language language54 = new Language();
        language54.setNameRes(R.string.language_ukrainian);
        language54.setCode("uk");
        languages.add(language54);
        Language language55 = new Language();
        language55.setNameRes(R.string.language_urdu);
        language55.setCode("ur");
        languages.add(language55);
        Language language56 = new Language();
        language56.setNameRes(R.string.language_vietnamese);
        language56.setCode("vi");
        languages.add(language56);
        Language language57 = new Language();
        language57.setNameRes(R.string.language_simplified_chinese);
        // The two Chinese entries carry a language_country code, the same strings the locale
        // fallback below builds for Chinese, so a device set to Chinese can reach one of them.
        language57.setCode("zh_CN");
        languages.add(language57);
        Language language58 = new Language();
        language58.setNameRes(R.string.language_traditional_chinese);
        language58.setCode("zh_TW");
        languages.add(language58);
        Language language59 = new Language();
        language59.setNameRes(R.string.language_zulu);
        language59.setCode("zu");
        languages.add(language59);
        // Read on every call, so a choice saved in AppPreferences takes effect the next time the
        // list is built.
        String selectedCode = AppPreferences.getInstance().getLanguage();
        String locale;
        String tempCode;
        // No saved choice: fall back to the device locale
        if (TextUtils.isEmpty(selectedCode)) {
            // Outside Chinese only the language part of the locale is used; for example a French
            // locale for Canada yields "fr" and the country is dropped.
            locale = MusicVideoMakerApplication.getLocale().getLanguage();
            // Compared ignoring case; for Chinese the country picks the entry: CN gives zh_CN,
            // while any other country, or none at all, gives zh_TW.
            if ("zh".equalsIgnoreCase(locale)) {
                if ("CN".equalsIgnoreCase(MusicVideoMakerApplication.getLocale().getCountry())) {
                    tempCode = "zh_CN";
                    selectedCode = tempCode;
                } else {
                    selectedCode = "zh_TW";
                }
            } else {
                // Other languages pass through as plain codes; a code with no entry in the list
                // ends in the English fallback below.
                selectedCode = locale;
            }
        }
        // The lookup relies on Language.equals matching a probe built from the code alone; a saved
        // value is used exactly as stored, with no conversion to the forms built above.
        int selectedIndex = languages.indexOf(new Language(selectedCode));
        if (selectedIndex > -1) {
            languages.get(selectedIndex).setSelected(true);
            // remove returns the entry, which is reinserted at index 0 while the entries before it
            // move back by one; for example "de" at index 12 moves to 0 and English moves to 1.
            languages.add(0, languages.remove(selectedIndex));
        } else {
            // No match: English, still at index 0, is flagged, so in both branches the entry at
            // index 0 is the flagged one.
            languages.get(0).setSelected(true);
        }
        return languages;
    }

    /**
     * Returns the string resource of the current language's display name, building the whole list
     * to find it.
     */
    public int getDefaultLanguage() {
        // Returned only when the loop below finds no flagged entry.
        int i = R.string.language_english;
        List<Language> languages = getLanguages();
        // getLanguages always returns 59 entries, so this check passes for its result.
        if (languages != null && languages.size() > 0) {
            Iterator<Language> iterator = languages.iterator();
            // Walks the list until the first flagged entry; getLanguages always flags the entry at
            // index 0, so the loop returns on the first entry it checks.
            while (true) {
                if (iterator.hasNext()) {
                    Language language = iterator.next();
                    // The name resource is returned, not the code, so callers get a displayable
                    // string id rather than the code stored in preferences.
                    if (language.isSelected()) {
                        return language.getNameRes();
                    }
                } else {
                    break;
                }
            }
        }
        return i;
    }
}
