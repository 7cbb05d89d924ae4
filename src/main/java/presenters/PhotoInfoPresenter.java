/*
 * Reads a Photo serialized under "PHOTO" from the launching Intent and shows its image. The info
 * button opens an InfoDialog for it, and back finishes the view.
 */
package presenters;

import android.content.Intent;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.ad.AdConfig;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;
import com.valrerex.musicvideomaker.pickphotos.view.InfoDialog;

import views.PhotoInfoView;

public class PhotoInfoPresenter {

    private PhotoInfoView view;

    private Photo photo;

    public PhotoInfoPresenter(PhotoInfoView view) {
        this.view = view;
    }

    private void close() {
        view.finish();
    }

    private void showInfo() {
        // With no photo read from the intent, the info button does nothing.
        if (photo == null) {
            return;
        }

        InfoDialog dialog = new InfoDialog(view.getActivity(), photo);
        dialog.show();
    }

    public void init(Intent intent) {
        if (intent != null) {
            photo = (Photo) intent.getSerializableExtra("PHOTO");
            view.showImage(photo.getPath());
        }
        // The ad is shown when enabled, whether or not an intent was given.
        if (AdConfig.isAdEnabled()) {
            view.showAd();
        }
    }

    public void onClick(int viewId) {
        if (viewId == R.id.back_view) {
            close();
        } else if (viewId == R.id.info_view) {
            showInfo();
        }
    }

}
