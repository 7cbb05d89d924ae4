/*
 * Contract for a StickerTime list with content and empty states and scrolling to an index.
 */
package stickerview;

import com.valrerex.musicvideomaker.photomodule.sticker.bean.StickerTime;

import java.util.List;

public interface StickerTimeView {
    void showTimes(List<StickerTime> times);

    void showContent();

    void showEmpty();

    void scrollToPosition(int index);
}
