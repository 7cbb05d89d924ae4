/*
 * A CommonDialog preset with the exit_edit_message text, whose confirm button calls the given
 * ExitListener's onExit.
 */
package com.valrerex.musicvideomaker.common.view;

import android.app.Activity;

import com.valrerex.musicvideomaker.R;

/**
 * Asks before an editor is left without saving.
 */
public class ExitEditDialog extends CommonDialog {

    public ExitEditDialog(Activity activity) {
        super(activity);
        setMessage(R.string.exit_edit_message);
    }

    public ExitEditDialog setExitListener(ExitListener exitListener) {
        // This replaces any confirm listener set earlier on the dialog.
        setOnConfirmListener(exitListener::onExit);
        return this;
    }

    public interface ExitListener {
        void onExit();
    }
}
