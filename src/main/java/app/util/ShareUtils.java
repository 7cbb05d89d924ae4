/*
 * Starts system chooser intents from an activity. One composes a feedback message to the URI held
 * in a string resource. The other shares the app name and a share message as plain text. A failure
 * to start either is reported to crash reporting instead of being thrown.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.valrerex.musicvideomaker.R;

public class ShareUtils {

    public static void sendFeedbackEmail(Activity activity) {
        try {
            Uri uri = Uri.parse(activity.getString(R.string.email));
            // ACTION_SENDTO takes its target from the URI parsed from the email string resource,
            // so the chooser lists only apps that handle that URI.
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(Intent.createChooser(intent,
                    activity.getString(R.string.settings_send_to)));
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }

    public static void shareApp(Activity activity) {
        try {
            String name = activity.getString(R.string.app_name);
            String text = activity.getString(R.string.settings_share_message);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The plain-text type lets any app that accepts text appear in the chooser; the app
            // name becomes the subject and the message the body.
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, name);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_to)));
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }
}
