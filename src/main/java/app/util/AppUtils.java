/*
 * Application-wide helpers: one checks whether a package is installed, and one returns a fixed
 * version name string.
 */
package app.util;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;

public class AppUtils {

    /**
     * Any throwable, including the name-not-found exception, counts as not installed.
     */
    public static boolean isAppInstalled(String packageName) {
        try {
            MusicVideoMakerApplication.getInstance()
                    .getPackageManager()
                    .getApplicationInfo(packageName, 0);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static String getVersionName() {
        return "3.2.5";
    }
}
