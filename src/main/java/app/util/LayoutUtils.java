/*
 * Reports whether the default locale's text direction is left-to-right, judging by the locale
 * rather than by any view.
 */
package app.util;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public class LayoutUtils {

    public static boolean isLtrLayout() {
        Locale locale = Locale.getDefault();
        int direction = TextUtils.getLayoutDirectionFromLocale(locale);
        return direction == View.LAYOUT_DIRECTION_LTR;
    }
}
