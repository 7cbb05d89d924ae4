package com.valrerex.musicvideomaker.mystudio.adapter;

import android.app.Activity;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

/**
 * The template tab's grid: saved template photos show, open and share like freestyle ones.
 */
public class PhotoTemplateResultListAdapter extends PhotoFreestyleResultListAdapter {

    public PhotoTemplateResultListAdapter(Activity activity, ActivityResultLauncher<IntentSenderRequest> launcher) {
        super(activity, launcher);
    }
}
