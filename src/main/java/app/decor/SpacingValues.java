/*
 * Holds five spacing constants from ScreenUtils.dpToPx on 4, 8, 12, 16 and 20, computed once when
 * the class initializes.
 */
package app.decor;

import app.util.ScreenUtils;

import base.BaseItem;

public class SpacingValues extends BaseItem {

    public static final int SPACE_4 = ScreenUtils.dpToPx(4f);
    public static final int SPACE_8 = ScreenUtils.dpToPx(8f);
    public static final int SPACE_12 = ScreenUtils.dpToPx(12f);
    public static final int SPACE_16 = ScreenUtils.dpToPx(16f);
    public static final int SPACE_20 = ScreenUtils.dpToPx(20f);

}
