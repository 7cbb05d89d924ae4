/*
 * Contract to show Photo beans, expose its androidx Fragment, and offer a release hook.
 */
package views;

import androidx.fragment.app.Fragment;

import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.util.List;

public interface PhotoListView {
    void showPhotos(List<Photo> photos);

    void release();

    Fragment getFragment();
}
