/*
 * Builds the AlertDialog once, in the constructor, from the File at the photo's path. The name,
 * size and date shown are therefore read at construction, not when show is called.
 */
package com.valrerex.musicvideomaker.pickphotos.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.format.Formatter;

import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

/**
 * Shows a photo's file name, path, size and date.
 */
public class InfoDialog {

    private final AlertDialog dialog;

    public InfoDialog(Activity activity, Photo photo) {
        File file = new File(photo.getPath());
        dialog = new AlertDialog.Builder(activity)
                .setTitle(file.getName())
                .setMessage(file.getPath() + "\n" + Formatter.formatFileSize(activity, file.length())
                        + "\n" + DateFormat.getDateTimeInstance().format(new Date(file.lastModified())))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
