package storeview;

import com.valrerex.musicvideomaker.materiallibrary.bean.StoreFrameAll;

import java.util.List;

/** The frame tab as its loader sees it. */
public interface StoreFrameView {
    void showFrames(List<StoreFrameAll> items);
}
