/*
 * Builds one Ratio per row of RATIOS in doInBackground, with ids 1 to 9 in array order and the
 * name string at the same index of NAMES, so the two arrays must keep the same length and order.
 * Every entry shares one icon and a 56 by 64 dp cell, and only the first starts selected.
 */
package ratio;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.ratio.bean.Ratio;

import java.util.ArrayList;
import java.util.List;

import app.task.AsyncTaskWrapper;
import app.util.ScreenUtils;

/**
 * Builds the canvas ratio list. The first entry, id 1, is 1:1: the ratio frames are offered for
 * and the one non-draggable layouts fall back to.
 */
public class RatioLoadTask extends AsyncTaskWrapper<Void, List<Ratio>> {
    private static final int[][] RATIOS = {{1, 1}, {4, 5}, {5, 4}, {3, 4}, {4, 3}, {2, 3}, {3, 2}, {9, 16}, {16, 9}};
    private static final int[] NAMES = {R.string.ratio_1_1, R.string.ratio_4_5, R.string.ratio_5_4, R.string.ratio_3_4,
            R.string.ratio_4_3, R.string.ratio_2_3, R.string.ratio_3_2, R.string.ratio_9_16, R.string.ratio_16_9};

    @Override
    protected List<Ratio> doInBackground(Void... params) {
        List<Ratio> ratios = new ArrayList<>();
        for (int i = 0; i < RATIOS.length; i++) {
            float x = RATIOS[i][0];
            float y = RATIOS[i][1];
            Ratio ratio = new Ratio();
            ratio.setId(i + 1);
            ratio.setName(NAMES[i]);
            ratio.setIcon(R.drawable.effect_ratio);
            ratio.setX(x);
            ratio.setY(y);
            ratio.setViewWidth(ScreenUtils.dpToPx(56));
            ratio.setViewHeight(ScreenUtils.dpToPx(64));
            // Icon sides scale by the ratio with the longer side fixed at 24 dp (18 dp when
            // selected); 9:16 gives 13.5 by 24 dp and 16:9 gives 24 by 13.5 dp, while 1:1 keeps 24
            // by 24.
            ratio.setNormalIconWidth(ScreenUtils.dpToPx(24 * Math.min(1, x / y)));
            ratio.setNormalIconHeight(ScreenUtils.dpToPx(24 * Math.min(1, y / x)));
            ratio.setSelectedIconWidth(ScreenUtils.dpToPx(18 * Math.min(1, x / y)));
            ratio.setSelectedIconHeight(ScreenUtils.dpToPx(18 * Math.min(1, y / x)));
            ratio.setSelected(i == 0);
            ratios.add(ratio);
        }
        return ratios;
    }
}
