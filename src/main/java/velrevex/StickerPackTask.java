/*
 * Task whose doInBackground returns the stickers a fresh StickerModel loads for the
 * StickerCategory given as its first argument.
 */
package velrevex;

import com.valrerex.musicvideomaker.photomodule.sticker.bean.Sticker;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.StickerCategory;
import com.valrerex.musicvideomaker.photomodule.sticker.model.StickerModel;

import java.util.List;

import app.task.AsyncTaskWrapper;

public class StickerPackTask extends AsyncTaskWrapper<StickerCategory, List<Sticker>> {

    @Override
    protected List<Sticker> doInBackground(StickerCategory... params) {
        // Only params[0] is used, so the caller must pass at least one category.
        StickerCategory sticker = params[0];
        return new StickerModel().loadStickers(sticker);
    }
}
