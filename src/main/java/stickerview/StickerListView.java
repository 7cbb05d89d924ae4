/*
 * Contract for a screen that shows Sticker beans, switches between loading and hidden states, and
 * reports whether it is active.
 */
package stickerview;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.sticker.bean.Sticker;

import java.util.List;

public interface StickerListView {
    void showStickers(List<Sticker> stickers);

    void setLockVisibility(int visibility);

    void hideContent();

    void showLoading();

    boolean isActive();

    Context getContext();
}
