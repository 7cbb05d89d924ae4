/*
 * A view that is handed a list of Ratio entries to show.
 */
package ratioview;

import com.valrerex.musicvideomaker.photomodule.ratio.bean.Ratio;

import java.util.List;

public interface RatioPageView {
    void showRatios(List<Ratio> ratios);
}
