package com.valrerex.musicvideomaker.mystudio.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.valrerex.musicvideomaker.R;

import java.io.File;
import java.util.Collections;

import app.util.StorageUtils;
import events.DeleteEvent;
import sharer.SystemSharer;

/**
 * The "more" menu of a saved item (type 4 is a video, the others photos): share it, or delete it.
 * From API 30 a file the media store knows is deleted through its delete request, which the
 * user confirms; the tabs reload on its OK. Otherwise the file is deleted at once and the tabs
 * reload.
 */
public class MoreDialog extends Dialog {

    private final Activity activity;
    private final ActivityResultLauncher<IntentSenderRequest> launcher;
    private final int type;
    private final String path;

    public MoreDialog(Activity activity, ActivityResultLauncher<IntentSenderRequest> launcher, int type, String path) {
        super(activity, R.style.CommonDialog);
        this.activity = activity;
        this.launcher = launcher;
        this.type = type;
        this.path = path;
        setContentView(R.layout.dialog_more);
        findViewById(R.id.share_view).setOnClickListener(v -> {
            dismiss();
            share();
        });
        findViewById(R.id.delete_view).setOnClickListener(v -> {
            dismiss();
            delete();
        });
    }

    private void share() {
        if (type == 4) {
            new SystemSharer().shareVideo(activity, new File(path));
        } else {
            new SystemSharer().shareImage(activity, new File(path));
        }
    }

    private void delete() {
        Uri uri = Build.VERSION.SDK_INT >= 30 ? findMediaUri() : null;
        if (uri != null) {
            PendingIntent request = MediaStore.createDeleteRequest(activity.getContentResolver(), Collections.singletonList(uri));
            launcher.launch(new IntentSenderRequest.Builder(request.getIntentSender()).build());
        } else {
            File file = new File(path);
            file.delete();
            StorageUtils.scanMediaFile(file);
            new DeleteEvent().post();
        }
    }

    private Uri findMediaUri() {
        Uri collection = type == 4 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = activity.getContentResolver().query(collection, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
            return cursor != null && cursor.moveToFirst() ? ContentUris.withAppendedId(collection, cursor.getLong(0)) : null;
        }
    }
}
