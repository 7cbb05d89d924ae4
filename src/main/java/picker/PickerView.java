/*
 * Declares the photo picker's view side: a caller pushes album and photo lists to it, clears or
 * refreshes them, opens a folder by path and reads photos back by position.
 */
package picker;

import androidx.fragment.app.Fragment;

import com.valrerex.musicvideomaker.pickphotos.bean.Album;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.util.List;

public interface PickerView {
    Fragment getCurrentFragment();

    void clearPhotos();

    void showAlbums(List<Album> albums);

    void hideLoading();

    void showPhotos(List<Photo> photos);

    void refreshList();

    void showFolder(String path);

    Photo getPhoto(int pos);
}
