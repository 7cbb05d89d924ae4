/*
 * Task whose doInBackground returns the stickers a fresh StickerListModel loads for the
 * StickerCategory given as its first argument.
 */
package velrevex;

import com.valrerex.musicvideomaker.photomodule.sticker.bean.Sticker;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.StickerCategory;
import com.valrerex.musicvideomaker.photomodule.sticker.model.StickerListModel;

import java.util.List;

import app.task.AsyncTaskWrapper;

public class StickerListTask extends AsyncTaskWrapper<StickerCategory, List<Sticker>> {

    @Override
    protected List<Sticker> doInBackground(StickerCategory... params) {
        // Only the first argument is read, and at least one must be passed.
        StickerCategory category = params[0];
        return new StickerListModel().loadStickers(category);
    }
}
