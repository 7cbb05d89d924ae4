/*
 * Links a RatioPageView to the shared EditState singleton while an aspect ratio is chosen.
 * updateSelectedRatio pushes EditState's ratio list to the view. applyRatio stores the chosen
 * index and ratio and then posts a ChangeRatioEvent. A click on the confirm view posts a
 * BackgroundPage.
 */
package ratio;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.ratio.bean.Ratio;

import cache.EditState;

import galbelia.BackgroundPage;

import ratio.ChangeRatioEvent;

import ratioview.RatioPageView;

public class RatioPresenter {
    private RatioPageView view;

    public RatioPresenter(RatioPageView view) {
        this.view = view;
    }

    private void openNextPage() {
        new BackgroundPage().post();
    }

    public void updateSelectedRatio() {
        view.showRatios(EditState.getInstance().getRatios());
    }

    public void applyRatio(int index, Ratio ratio) {
        EditState.getInstance().setRatioIndex(index);
        EditState.getInstance().setRatio(ratio);
        // The event is posted only after both EditState fields are set, so anything reading them
        // when it arrives sees the new index and ratio together.
        new ChangeRatioEvent().post();
    }

    public void onClick(int id) {
        switch (id) {
            // Click ids other than the confirm view are ignored.
            case R.id.ratio_confirm_view:
                openNextPage();
                break;
        }
    }
}
