/*
 * Sets up a CommonDialog with a rating message and two buttons, and show records the current time
 * in AppPreferences before it displays. Confirming stores the yes click, opens this app's store
 * page and then calls the unlock callback if one is set. The callback runs right after the store
 * opens, with nothing waiting for a rating.
 */
package com.valrerex.musicvideomaker.rating;

import android.content.Context;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.common.view.CommonDialog;

import app.util.AppPreferences;
import util.StoreUtils;

/**
 * Unlocks the pro items once the user goes to rate the app: the "rate" click is stored and
 * the callback told.
 */
public class RatingToUnlockDialog extends CommonDialog {

    private UnlockCallback unlockCallback;

    public RatingToUnlockDialog(Context context) {
        super(context);
        setMessage(R.string.rating_to_unlock_message);
        setNegativeButton(R.string.rating_later);
        setPositiveButton(R.string.rating_rate);
        setOnConfirmListener(() -> {
            AppPreferences.getInstance().setRatingToUnlockDialogYesClicked(true);
            StoreUtils.openStore(context, context.getPackageName());
            // The callback is optional and is read at click time, so it can be set any time before
            // the click.
            if (unlockCallback != null) {
                unlockCallback.onUnlocked();
            }
        });
    }

    /**
     * Returns this so it can be chained, as in new
     * RatingToUnlockDialog(ctx).setUnlockCallback(cb).show().
     */
    public RatingToUnlockDialog setUnlockCallback(UnlockCallback unlockCallback) {
        this.unlockCallback = unlockCallback;
        return this;
    }

    @Override
    public void show() {
        AppPreferences.getInstance().setRatingToUnlockDialogShowTime(System.currentTimeMillis());
        super.show();
    }

    public interface UnlockCallback {
        void onUnlocked();
    }
}
