/*
 * Builds a dialog from the dialog_common layout whose message and button texts are set through
 * chained setters, each returning the dialog itself. The negative button only dismisses. The
 * positive button dismisses and then calls the confirm listener if one was set, and each later
 * setOnConfirmListener replaces the earlier listener.
 */
package com.valrerex.musicvideomaker.common.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.valrerex.musicvideomaker.R;

/**
 * A message with a cancel and a confirm button; confirming dismisses and calls the listener.
 */
public class CommonDialog extends Dialog {

    private final TextView messageView;
    private final TextView negativeView;
    private final TextView positiveView;
    private ConfirmListener confirmListener;

    public CommonDialog(Context context) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_common);
        messageView = findViewById(R.id.message_view);
        negativeView = findViewById(R.id.negative_view);
        positiveView = findViewById(R.id.positive_view);
        negativeView.setOnClickListener(v -> dismiss());
        positiveView.setOnClickListener(v -> {
            // The dialog is dismissed first, so the listener always runs with the dialog already
            // closed.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
    }

    public CommonDialog setMessage(int resId) {
        messageView.setText(resId);
        return this;
    }

    public CommonDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public CommonDialog setNegativeButton(int resId) {
        negativeView.setText(resId);
        return this;
    }

    public CommonDialog setPositiveButton(int resId) {
        positiveView.setText(resId);
        return this;
    }

    /**
     * Passing null is allowed; confirming then only dismisses the dialog.
     */
    public CommonDialog setOnConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
