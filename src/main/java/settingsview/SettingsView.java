/*
 * The settings screen as SettingsPresenter drives it, including the Activity its rows launch from.
 */
package settingsview;

import android.app.Activity;

public interface SettingsView {
    void setVersion(String version);

    void showAd();

    void setLanguage(int language);

    Activity getActivity();

    void finish();
}
