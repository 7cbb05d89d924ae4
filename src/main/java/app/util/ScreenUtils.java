/*
 * Converts dp and sp to pixels and reads the screen size and status bar height, using the
 * application context's resources and default display. getStatusBarHeight first tries the platform
 * dimension resource. It uses reflection on the internal R class only when that lookup gives no
 * positive value.
 */
package app.util;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;

import java.lang.reflect.Field;

public class ScreenUtils {

    public static int dpToPx(float dp) {
        float density = MusicVideoMakerApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, which casts to 5.
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) MusicVideoMakerApplication.getInstance()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // getSize reports the area available to the app, which can leave out system decorations
        // such as the navigation bar.
        display.getSize(size);
        return size.y;
    }

    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) MusicVideoMakerApplication.getInstance()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    public static float spToPx(float sp) {
        float scale =
                MusicVideoMakerApplication.getInstance().getResources().getDisplayMetrics().scaledDensity;
        // Returns an unrounded float, unlike dpToPx; scaledDensity also includes the user's font
        // size setting.
        return sp * scale;
    }

    public static int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            int resourceId = MusicVideoMakerApplication.getInstance().getResources().getIdentifier(
                    "status_bar_height", "dimen", "android");
            // An identifier of 0 means the platform has no such resource.
            if (resourceId > 0) {
                // 获取相应资源ID的值
                statusBarHeight = MusicVideoMakerApplication.getInstance().getResources()
                        .getDimensionPixelSize(resourceId);
            }
        } catch (Exception e1) {
            CrashReporter.reportException(e1);
        }
        // Runs when the lookup found nothing or threw; if this path fails too, the method returns
        // 0.
        if (statusBarHeight <= 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                // The static field holds the resource id, which is read through its string form
                // and parsed back into an int.
                int x = java.lang.Integer.parseInt(field.get(obj).toString());
                statusBarHeight = MusicVideoMakerApplication.getInstance().getResources()
                        .getDimensionPixelSize(x);
            } catch (Exception e2) {
                CrashReporter.reportException(e2);
            }
        }
        return statusBarHeight;
    }
}
