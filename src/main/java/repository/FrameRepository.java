package repository;

import com.valrerex.musicvideomaker.materiallibrary.bean.StoreBackground;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreFrame;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreSticker;

/**
 * The store item last chosen or downloaded, per kind. An editor opened from the store reads it to
 * open the matching tool and select the item; entering the store or leaving the editor clears it.
 */
public class FrameRepository {
    private static final FrameRepository INSTANCE = new FrameRepository();

    private StoreBackground background;
    private StoreFrame frame;
    private StoreSticker sticker;

    public static FrameRepository getInstance() {
        return INSTANCE;
    }

    public void saveBackground(StoreBackground background) {
        this.background = background;
    }

    public void setCurrentFrame(StoreFrame frame) {
        this.frame = frame;
    }

    public void saveSticker(StoreSticker sticker) {
        this.sticker = sticker;
    }

    public StoreBackground getBackground() {
        return background;
    }

    public StoreFrame getFrame() {
        return frame;
    }

    public StoreSticker getSticker() {
        return sticker;
    }

    public void clear() {
        background = null;
        frame = null;
        sticker = null;
    }
}
