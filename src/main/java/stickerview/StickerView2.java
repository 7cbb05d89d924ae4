/*
 * Single callback that receives the list of AStickerListFragment pages to display.
 */
package stickerview;

import com.valrerex.musicvideomaker.photomodule.sticker.AStickerListFragment;

import java.util.List;

public interface StickerView2 {
    void onStickerCategoriesLoaded(List<AStickerListFragment> fragments);
}
