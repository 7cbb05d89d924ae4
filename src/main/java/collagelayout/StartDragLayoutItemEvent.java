package collagelayout;

import android.view.View;

import base.BaseItem;

/** A dragged copy of a layout cell, to be shown on the screen's drag layer. */
public class StartDragLayoutItemEvent extends BaseItem {
    private final View view;

    public StartDragLayoutItemEvent(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
