/*
 * Screen contract: its activity, showing or hiding pro and ads, and finishing.
 */
package homeview;

import android.app.Activity;

public interface HomeScreen {
    Activity getActivity();

    void showProAndAds();

    void hideProAndAds();

    void finish();
}
