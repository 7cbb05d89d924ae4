/*
 * Requests the external storage write permission and remembers a permanent denial in
 * AppPreferences. requestPermission asks the system unless the stored do-not-ask flag is set. In
 * that case it shows a dialog whose confirm button opens this app's settings page.
 * onRequestPermissionsResult sets the flag, so the activity must forward its permission results
 * there.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.common.view.CommonDialog;

public class StoragePermissionHelper {

    /**
     * onRequestPermissionsResult ignores results with other codes, so this value must stay
     * distinct from the other request codes the same activity uses.
     */
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 10001;

    public static boolean hasPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode,
                                                  String[] permissions, int[] grantResults) {
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            // Only the first result is examined, because requests from this class carry one
            // permission; an empty array, as when a request is interrupted, is skipped.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // A denial with no rationale wanted means the system will not show the prompt
                // again.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                    AppPreferences.getInstance().setDoNotAskStoragePermissionAgain(true);
                }
            }
        }
    }

    public static void requestPermission(Activity activity) {
        // True after an earlier ordinary denial, when the system prompt can still be shown.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    STORAGE_PERMISSION_REQUEST_CODE);
        } else {
            // Otherwise this is either a first request or a permanent denial, and the stored flag
            // tells them apart.
            if (AppPreferences.getInstance().isDoNotAskStoragePermissionAgain()) {
                new CommonDialog(activity).setMessage(R.string.storage_permission_message)
                        .setOnConfirmListener(StoragePermissionHelper::openAppSettingsFromDialog)
                        .show();
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        STORAGE_PERMISSION_REQUEST_CODE);
            }
        }
    }

    /**
     * Confirm-button target of the do-not-ask dialog; it only delegates to openAppSettings.
     */
    static void openAppSettingsFromDialog() {
        openAppSettings();
    }

    private static void openAppSettings() {
        try {
            // The data URI is the package_schema string followed by this package name. NEW_TASK is
            // required because the application context starts the settings screen.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse(MusicVideoMakerApplication.getInstance().getString(R.string.package_schema)
                    + MusicVideoMakerApplication.getInstance().getPackageName());
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MusicVideoMakerApplication.getInstance().startActivity(intent);
        } catch (Throwable e) {
            // A failure to open settings is reported rather than thrown to the dialog.
            CrashReporter.reportException(e);
        }
    }
}
