/*
 * Task whose doInBackground ignores its parameters and returns the StickerCategory list loaded by
 * a fresh CategoryModel.
 */
package velrevex;

import com.valrerex.musicvideomaker.photomodule.sticker.bean.StickerCategory;
import com.valrerex.musicvideomaker.photomodule.sticker.model.CategoryModel;

import java.util.List;

import app.task.AsyncTaskWrapper;

public class CategoryListTask extends AsyncTaskWrapper<Void, List<StickerCategory>> {
    @Override
    protected List<StickerCategory> doInBackground(Void... params) {
        return new CategoryModel().loadCategories();
    }
}
