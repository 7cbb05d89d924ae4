package frameview;

import com.valrerex.musicvideomaker.photomodule.frame.bean.Frame;

import java.util.List;

/**
 * Callbacks the frame presenter calls: frames loaded, a frame selected, or the selection cleared.
 */
public interface FrameView {
    void onFrameSelected(Frame frame);

    void onFramesLoaded(List<Frame> frames);

    void clearFrameSelection();
}
