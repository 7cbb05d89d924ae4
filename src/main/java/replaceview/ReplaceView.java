/*
 * The replace panel as ReplacePresenter drives it: album drop-down, album and photo grids, title,
 * and the Fragment that launches the camera.
 */
package replaceview;

import androidx.fragment.app.Fragment;

import com.valrerex.musicvideomaker.pickphotos.bean.Album;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.util.List;

public interface ReplaceView {
    void showAlbumList();

    void hideAlbumList();

    void showAlbums(List<Album> albums);

    void showPhotos(List<Photo> photos);

    void setTitle(String title);

    Photo getPhoto(int position);

    Fragment getFragment();
}
