/*
 * Contract for a screen that edits a background: the presenter hands it lists of colors,
 * gradients, photos, textures and backgrounds to offer, asks it to show, select, set or apply one
 * background, and asks whether it already has one. It also exposes its hosting fragment and its
 * content, preview, toolbar and empty-state views, and a call to hide its loading state.
 */
package background;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.valrerex.musicvideomaker.photomodule.background.bean.Background;
import com.valrerex.musicvideomaker.photomodule.background.bean.Color;
import com.valrerex.musicvideomaker.photomodule.background.bean.Gradient;
import com.valrerex.musicvideomaker.photomodule.background.bean.Texture;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.util.List;

public interface BackgroundView {
    void setColors(List<Color> colors);

    void setGradients(List<Gradient> gradients);

    void setPhotos(List<Photo> photos);

    void setTextures(List<Texture> textures);

    void showBackground(Background background);

    boolean hasBackground();

    void setBackground(Background background);

    void setBackgrounds(List<Background> backgrounds);

    void selectBackground(Background background);

    void applyBackground(Background background);

    void hideLoading();

    Fragment getFragment();

    View getContentView();

    View getPreviewView();

    View getToolbarView();

    View getEmptyView();
}
