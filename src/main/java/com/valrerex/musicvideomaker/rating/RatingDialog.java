package com.valrerex.musicvideomaker.rating;

import android.app.Activity;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.common.view.CommonDialog;

import app.util.AppPreferences;
import util.StoreUtils;

/**
 * Asks for a rating; the home screen's prompt reads the show time and the "rate" click it stores.
 */
public class RatingDialog extends CommonDialog {

    public RatingDialog(Activity activity) {
        super(activity);
        setMessage(R.string.rating_message);
        setNegativeButton(R.string.rating_later);
        setPositiveButton(R.string.rating_rate);
        setOnConfirmListener(() -> {
            AppPreferences.getInstance().setRatingDialogYesClicked(true);
            StoreUtils.openStore(activity, activity.getPackageName());
        });
    }

    @Override
    public void show() {
        AppPreferences.getInstance().setRatingDialogShowTime(System.currentTimeMillis());
        super.show();
    }
}
