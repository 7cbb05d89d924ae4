/*
 * Shares a file through an ACTION_SEND intent carrying a FileProvider content URI and a read
 * grant. Subclasses fix the target by package name; a null package wraps the intent in the system
 * chooser instead.
 */
package sharer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Sends a saved file to one app, or, with no app named, through the system chooser.
 */
public class Sharer {

    private final String packageName;

    protected Sharer(String packageName) {
        this.packageName = packageName;
    }

    public void shareImage(Context context, File file) {
        share(context, file, "image/*");
    }

    public void shareVideo(Context context, File file) {
        share(context, file, "video/*");
    }

    private void share(Context context, File file, String type) {
        // The file must lie under a path the package's .fileprovider authority exposes, or
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType(type)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (packageName != null) {
            intent.setPackage(packageName);
        } else {
            intent = Intent.createChooser(intent, null);
        }
        // NEW_TASK lets a Context that is not an Activity start the share.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
