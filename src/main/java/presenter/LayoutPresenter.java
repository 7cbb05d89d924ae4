/*
 * Keeps the ratio entrance in step with EditState's selected ratio and sets the ratio layout's
 * visibility directly on the view. Selecting a ratio only updates EditState and posts
 * ChangeRatioEvent. The entrance is redrawn only when onChangeRatio or onChangeRatioTo11 is
 * called.
 */
package presenter;

import android.view.View;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.ratio.bean.Ratio;

import cache.EditState;
import contract.LayoutView2;
import galbelia.BackgroundPage;
import ratio.ChangeRatioEvent;
import ratioevent.ShowRatioEvent;

/**
 * The layout panel: the layout list, and the ratio list behind the ratio entrance, which shows
 * the chosen ratio.
 */
public class LayoutPresenter {
    private final LayoutView2 view;

    public LayoutPresenter(LayoutView2 view) {
        this.view = view;
    }

    public void init() {
        refreshLayoutList();
        showSelectedRatio();
    }

    private void showSelectedRatio() {
        Ratio ratio = EditState.getInstance().getSelectedRatio();
        // With no ratio chosen, the icon is hidden and a fixed label is shown; the text size is
        // left as it was.
        if (ratio == null) {
            view.setRatioIconVisibility(View.GONE);
            view.setRatioText(R.string.layout_ratio);
            return;
        }
        view.setRatioIconVisibility(View.VISIBLE);
        view.setRatioIcon(ratio.getIcon());
        view.setRatioIconSize(ratio.getSelectedIconWidth(), ratio.getSelectedIconHeight());
        view.setRatioTextSize(12);
        view.setRatioText(ratio.getName());
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_confirm_view) {
            new BackgroundPage().post();
        } else if (id == R.id.ratio_entrance_layout) {
            new ShowRatioEvent().post();
        } else if (id == R.id.ratio_confirm_view) {
            // Confirming only hides the layout, because the selection was already saved in
            // onRatioSelected.
            view.getRatioLayout().setVisibility(View.GONE);
        }
    }

    public void onRatioSelected(int position, Ratio ratio) {
        // Both the position and the Ratio object are stored before the event is posted.
        EditState.getInstance().setRatioCount(position);
        EditState.getInstance().setSelectedRatio(ratio);
        new ChangeRatioEvent().post();
    }

    /**
     * True only while the layout is VISIBLE; INVISIBLE and GONE both count as not showing.
     */
    public boolean isRatioShowing() {
        return view.getRatioLayout().getVisibility() == View.VISIBLE;
    }

    public void onChangeRatio() {
        showSelectedRatio();
    }

    /**
     * Hides the ratio layout, then refreshes the entrance from EditState.
     */
    public void onChangeRatioTo11() {
        view.getRatioLayout().setVisibility(View.GONE);
        showSelectedRatio();
    }

    /**
     * Shows the layouts already held in EditState and does not load them.
     */
    public void refreshLayoutList() {
        view.showLayouts(EditState.getInstance().getLayouts());
    }

    /**
     * The event's contents are ignored.
     */
    public void showRatio(ShowRatioEvent event) {
        view.getRatioLayout().setVisibility(View.VISIBLE);
    }
}
