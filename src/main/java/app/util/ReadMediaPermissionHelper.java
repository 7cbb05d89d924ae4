/*
 * Requests the image-reading media permission and remembers a permanent denial. requestPermission
 * asks the system directly unless a stored do-not-ask flag is set. In that case it shows a dialog
 * whose confirm button opens this app's system settings page. onRequestPermissionsResult sets the
 * flag, so the activity must forward its permission results there for this class to record a
 * denial.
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

/**
 * Helper class for handling READ_MEDIA_IMAGES permission.
 */
public class ReadMediaPermissionHelper {

    /**
     * onRequestPermissionsResult ignores results with any other code, so this value must not match
     * other requests made by the same activity.
     */
    private static final int READ_MEDIA_PERMISSION_REQUEST_CODE = 80008;

    /**
     * Check if READ_MEDIA_IMAGES permission is granted.
     */
    public static boolean hasPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request READ_MEDIA_IMAGES permission.
     * If user has selected "Don't ask again", show dialog to go to settings.
     */
    public static void requestPermission(Activity activity) {
        // The system wants a rationale after an earlier denial that did not block further prompts,
        // so requesting again still shows the system dialog.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_MEDIA_IMAGES)) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                    READ_MEDIA_PERMISSION_REQUEST_CODE);
        } else {
            // A false rationale means either a first request or a permanent denial. The stored
            // flag tells these apart, because in the second case the system prompt would no longer
            // appear.
            if (AppPreferences.getInstance().isDoNotAskReadPermissionAgain()) {
                new CommonDialog(activity).setMessage(R.string.storage_permission_message)
                        .setOnConfirmListener(ReadMediaPermissionHelper::openAppSettingsFromDialog)
                        .show();
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                        READ_MEDIA_PERMISSION_REQUEST_CODE);
            }
        }
    }

    /**
     * Handle permission request result.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode,
                                                   String[] permissions, int[] grantResults) {
        if (requestCode == READ_MEDIA_PERMISSION_REQUEST_CODE) {
            // Only the first entry is checked, which matches the single-permission array requested
            // above; an empty result array is skipped.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // A denial with no rationale wanted means the system will not prompt again, so the
                // flag sends the next request to the settings dialog.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                    // Permission was permanently denied
                    AppPreferences.getInstance().setDoNotAskReadPermissionAgain(true);
                }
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
            // The data URI is the package_schema string followed by this app's package name.
            // NEW_TASK is needed because the application context, not an activity, starts the
            // screen.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse(MusicVideoMakerApplication.getInstance().getString(R.string.package_schema)
                    + MusicVideoMakerApplication.getInstance().getPackageName());
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MusicVideoMakerApplication.getInstance().startActivity(intent);
        } catch (Throwable e) {
            // A settings screen that cannot be opened is reported instead of crashing the caller.
            CrashReporter.reportException(e);
        }
    }
}
