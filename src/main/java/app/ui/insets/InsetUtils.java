/*
 * Reads four inset dimensions from a styled attribute set, falls back to dimension resources, and
 * wraps a drawable with such insets. loadInsets resolves the start, top, end and bottom values,
 * releases the TypedArray, and then, on API 17 and above, swaps the horizontal values when the
 * layout is right-to-left. toInsetDrawable applies the four sides of a Rect to an InsetDrawable.
 */
package app.ui.insets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.view.View;

import com.google.android.material.internal.ThemeEnforcement;

import app.ids.Dimens;
import app.ids.Styleables;

public class InsetUtils {
    public static Rect loadInsets(Context context, int attributeId, int styleId) {
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(
                context, null, Styleables.insets, attributeId,
                styleId);
        // Each attribute missing from the style falls back to its matching default inset resource,
        // read in whole pixels.
        int insetLeft =
                attributes.getDimensionPixelSize(
                        Styleables.inset_start,
                        context.getResources()
                                .getDimensionPixelSize(Dimens.default_inset_start));
        int insetTop =
                attributes.getDimensionPixelSize(
                        Styleables.inset_top,
                        context.getResources()
                                .getDimensionPixelSize(Dimens.default_inset_top));
        int insetRight =
                attributes.getDimensionPixelSize(
                        Styleables.inset_end,
                        context.getResources()
                                .getDimensionPixelSize(Dimens.default_inset_end));
        int insetBottom =
                attributes.getDimensionPixelSize(
                        Styleables.inset_bottom,
                        context.getResources()
                                .getDimensionPixelSize(Dimens.default_inset_bottom));
        // Recycled once all four values are read; the TypedArray must not be used after this
        // point.
        attributes.recycle();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            boolean isRtl =
                    (context.getResources().getConfiguration().getLayoutDirection()
                            == View.LAYOUT_DIRECTION_RTL);
            // In right-to-left layouts the start side lies on the right, so the values are
            // swapped. For example, inset_start 8 and inset_end 4 give Rect(4, top, 8, bottom).
            int start = isRtl ? insetRight : insetLeft;
            int end = isRtl ? insetLeft : insetRight;
            return new Rect(start, insetTop, end, insetBottom);
        } else {
            // Before API 17 there is no layout direction to read, so start is always treated as
            // left.
            return new Rect(insetLeft, insetTop, insetRight, insetBottom);
        }
    }

    /**
     * Uses the Rect's sides as plain left, top, right and bottom insets; pass a Rect from
     * loadInsets to keep its direction handling.
     */
    public static InsetDrawable toInsetDrawable(Drawable drawable, Rect insets) {
        return new InsetDrawable(drawable, insets.left, insets.top, insets.right, insets.bottom);
    }
}
