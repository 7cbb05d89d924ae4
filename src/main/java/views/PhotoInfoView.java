/*
 * Contract to show an image by path and an ad, expose its Activity, finish.
 */
package views;

import android.app.Activity;

public interface PhotoInfoView {
    Activity getActivity();

    void finish();

    void showImage(String path);

    void showAd();
}
