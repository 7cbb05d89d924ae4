package saveview;

import android.app.Activity;

/** The photo save screen as its presenter (videoplayer.PhotoPagePresenter) drives it. */
public interface PhotoPageView {
    Activity getActivity();

    void showSaveSuccess(String path);

    void showPhoto(String path);

    int getBigPhotoVisibility();

    void startRevealAnimation();

    void startHideAnimation();

    void finish();
}
