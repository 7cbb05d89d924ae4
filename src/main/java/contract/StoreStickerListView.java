package contract;

import com.valrerex.musicvideomaker.materiallibrary.bean.StoreStickerAll;

import java.util.List;

/** The sticker tab as its loader sees it. */
public interface StoreStickerListView {
    void showStickers(List<StoreStickerAll> stickers);
}
