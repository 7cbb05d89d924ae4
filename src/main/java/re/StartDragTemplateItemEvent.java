package re;

import android.view.View;

import base.BaseItem;

/** A template slot is being dragged; the view follows the finger. */
public class StartDragTemplateItemEvent extends BaseItem {
    private final View dragView;

    public StartDragTemplateItemEvent(View dragView) {
        this.dragView = dragView;
    }

    public View getDragView() {
        return dragView;
    }
}
