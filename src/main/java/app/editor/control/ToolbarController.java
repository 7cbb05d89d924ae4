/*
 * Routes toolbar clicks by view id: confirm posts a BackgroundPage event, while fit and original
 * write mode 1 or 2 into the shared EditState singleton, post a SelectFitEvent and then sync
 * playback. refreshMode resumes playback only when the stored mode is 2 and pauses it for any
 * other value, and refresh lets callers reapply that after the mode changes elsewhere.
 */
package app.editor.control;

import com.valrerex.musicvideomaker.R;

import fit.SelectFitEvent;
import app.playback.PlaybackControl;
import cache.EditState;
import galbelia.BackgroundPage;

/**
 * Controller for handling clicks on the confirm, fit and original views
 */

public class ToolbarController {
    private PlaybackControl playbackControl;

    public ToolbarController(PlaybackControl playbackControl) {
        this.playbackControl = playbackControl;
    }

    private void onConfirmClicked() {
        new BackgroundPage().post();
    }

    // mode 1: fit, mode 2: original
    private void onFitClicked(){
        EditState.getInstance().setMode(1);
        new SelectFitEvent().post();
        refreshMode();
    }

    private void onOriginalClicked(){
        EditState.getInstance().setMode(2);
        new SelectFitEvent().post();
        refreshMode();
    }

    private void refreshMode() {
        if (EditState.getInstance().getMode() == 2) {
            playbackControl.resume();
        } else {
            playbackControl.pause();
        }
    }

    public void refresh() {
        refreshMode();
    }

    /**
     * Ids other than the three toolbar views match no branch and do nothing.
     */
    public void onClick(int viewId) {
        if (viewId == R.id.confirm_view) {
            onConfirmClicked();
        } else if (viewId == R.id.fit_layout) {
            onFitClicked();
        } else if (viewId == R.id.original_layout) {
            onOriginalClicked();
        }
    }
}
