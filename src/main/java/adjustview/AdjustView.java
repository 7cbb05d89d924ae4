/*
 * What the adjust screen must offer: a value label, the slider's range and progress, and the
 * adjust item list.
 */
package adjustview;

import com.valrerex.musicvideomaker.photomodule.adjust.bean.Adjust;

import java.util.List;

public interface AdjustView {
    void setValueText(String text);

    void setSeekMin(int min);

    void setSeekMax(int max);

    void setProgress(int progress);

    void clearAdjusts();

    void setAdjusts(List<Adjust> adjusts);
}
