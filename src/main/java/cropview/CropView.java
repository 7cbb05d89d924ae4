/*
 * Operations the crop presenter calls on the screen: set the image and the ratio list, lock or
 * free the aspect ratio, show processing and the result URI, and close.
 */
package cropview;

import android.content.Context;
import android.net.Uri;

import com.valrerex.musicvideomaker.photomodule.crop.bean.CropRatio;

import java.util.List;

public interface CropView {
    Context getContext();

    void setImageUri(Uri uri);

    void showProcessing();

    void setAspectRatio(int widthRatio, int heightRatio);

    void showRatios(List<CropRatio> ratios);

    void unlockAspectRatio();

    void showCropResult(Uri uri);

    void finish();
}
