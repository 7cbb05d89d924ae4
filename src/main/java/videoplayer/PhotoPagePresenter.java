/*
 * Drives a photo-save result screen, where two inputs can arrive in either order: confirm() and
 * setSelectedPhoto(). The photo is shown once both have happened, whichever comes second. Back,
 * home and close do nothing until confirm has run. Taps on the small and big photo views start the
 * reveal and hide animations.
 */
package videoplayer;

import android.text.TextUtils;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.ad.AdConfig;
import com.valrerex.musicvideomaker.ad.InterstitialAdManager;

import app.shape.base.HomeEvent;

import app.util.AppPreferences;

import saveview.PhotoPageView;

public class PhotoPagePresenter {
    private PhotoPageView view;
    /**
     * Set only by confirm and never cleared afterwards; until then back, home and close are
     * ignored.
     */
    private boolean confirmed;
    private String selectedPhoto;

    public PhotoPagePresenter(PhotoPageView view) {
        this.view = view;
    }

    public void showAd() {
        if (AdConfig.isAdEnabled()) {
            InterstitialAdManager.getInstance().show(view.getActivity());
        }
    }

    public void confirm() {
        confirmed = true;

        // If the path is still empty here, setSelectedPhoto shows the photo later, once confirmed
        // is already true.
        if (!TextUtils.isEmpty(selectedPhoto)) {
            view.showPhoto(selectedPhoto);
        }
    }

    private void onBackClick() {
        if (!confirmed) {
            return;
        }

        view.finish();
    }

    public void onClose() {
        if (!confirmed) {
            return;
        }

        // 0 is View.VISIBLE, so a visible big photo is animated away first instead of closing the
        // screen.
        if (view.getBigPhotoVisibility() == 0) {
            view.startHideAnimation();
        } else {
            view.finish();
        }
    }

    private void onHomeClick() {
        if (!confirmed) {
            return;
        }

        new HomeEvent().post();
        view.finish();
    }

    private void onBigPhotoClick() {
        view.startHideAnimation();
    }

    private void onSmallPhotoClick() {
        view.startRevealAnimation();
    }

    public void onClick(int id) {
        switch (id) {
            case R.id.back_view:
                onBackClick();
                break;
            case R.id.home_view:
                onHomeClick();
                break;
            case R.id.small_photo_layout:
                onSmallPhotoClick();
                break;
            case R.id.big_photo_layout:
                onBigPhotoClick();
                break;
        }
    }

    public void setSelectedPhoto(String selectedPhoto) {
        this.selectedPhoto = selectedPhoto;
        if (!TextUtils.isEmpty(selectedPhoto)) {
            view.showSaveSuccess(selectedPhoto);
            if (confirmed) {
                view.showPhoto(selectedPhoto);
            }
            // The counter rises on every non-empty path passed in, including repeated calls with
            // the same path.
            AppPreferences.getInstance().setSaveSuccessCount(AppPreferences.getInstance().getSaveSuccessCount() + 1);
        }
    }
}
