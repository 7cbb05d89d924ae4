package com.valrerex.musicvideomaker.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import com.valrerex.musicvideomaker.R;

/**
 * A spinner shown while an ad or a download loads; back cancels it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity) {
        super(activity, R.style.CommonDialog);
        setContentView(new ProgressBar(activity));
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }
}
