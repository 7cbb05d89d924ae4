/*
 * Callback that receives the list of Single items reported as selected.
 */
package photo.select;

import com.valrerex.musicvideomaker.photomodule.single.bean.Single;

import java.util.List;

public interface PhotoSelectCallback {
    void onPhotosSelected(List<Single> selectedPhotos);
}
