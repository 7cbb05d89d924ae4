/*
 * Shows the photo whose path arrives in the intent's PATH extra, loads an ad when AdConfig allows,
 * and finishes on back.
 */
package presenters;

import android.content.Intent;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.ad.AdConfig;

import views.OpenPhotoView;

public class OpenPhotoPresenter {

    private final OpenPhotoView view;

    public OpenPhotoPresenter(OpenPhotoView view) {
        this.view = view;
    }

    public void start(Intent intent) {
        // A missing PATH extra reaches showPhoto as null.
        view.showPhoto(intent.getStringExtra("PATH"));
        if (AdConfig.isAdEnabled()) {
            view.loadAd();
        }
    }

    public void onViewClick(int viewId) {
        if (viewId == R.id.back_view) {
            view.finish();
        }
    }
}
