/*
 * In start, copies the border and corner values from EditState into the view. On each seek, writes
 * the progress back to EditState, updates one view value and posts a change event. The corner
 * controls appear only when EffectCache reports position 1.
 */
package presenter;

import android.view.View;

import com.valrerex.musicvideomaker.R;
import com.warkiz.widget.SeekParams;

import app.listener.IntValueListener;
import border.BorderChangedEvent;
import border.CornerChangedEvent;
import cache.EditState;
import cache.EffectCache;
import galbelia.BackgroundPage;

/**
 * The border panel: border width (EditState frameIndex) and, in the collage, corner radius.
 */
public class BorderPresenter {
    private final IntValueListener view;

    public BorderPresenter(IntValueListener view) {
        this.view = view;
    }

    public void start() {
        int border = EditState.getInstance().getFrameIndex();
        // setSpacing and setCount receive View visibility constants here.
        view.setSpacing(View.VISIBLE);
        // Both offsets start at the stored border, but seeking later updates only setOffsetX.
        view.setOffsetY(border);
        view.setOffsetX(border);
        // Position 1 shows the corner control; any other position hides it with GONE and leaves
        // its values untouched.
        if (EffectCache.getInstance().getPosition() == 1) {
            int corner = EditState.getInstance().getCornerSize();
            view.setCount(View.VISIBLE);
            view.setRadius(corner);
            view.setDelay(corner);
        } else {
            view.setCount(View.GONE);
        }
    }

    public void onViewClick(int id) {
        if (id == R.id.confirm_view) {
            new BackgroundPage().post();
        }
    }

    public void onBorderSeeking(SeekParams params) {
        // EditState is updated before the event is posted, so handlers reading it see the new
        // value.
        EditState.getInstance().setFrameIndex(params.progress);
        view.setOffsetX(params.progress);
        new BorderChangedEvent().post();
    }

    public void onCornerSeeking(SeekParams params) {
        // As with the border, EditState changes before CornerChangedEvent is posted.
        EditState.getInstance().setCornerSize(params.progress);
        view.setDelay(params.progress);
        new CornerChangedEvent().post();
    }
}
