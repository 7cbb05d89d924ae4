/*
 * Returns the textures for a given background from a new TextureFactory, called directly rather
 * than through a task.
 */
package app.background2;

import com.valrerex.musicvideomaker.photomodule.background.bean.Background;
import com.valrerex.musicvideomaker.photomodule.background.bean.Texture;
import com.valrerex.musicvideomaker.photomodule.background.model.TextureFactory;

import java.util.List;

public class TextureLoader {

    public List<Texture> getTextures(Background background) {
        return new TextureFactory().getTextureList(background);

    }
}
