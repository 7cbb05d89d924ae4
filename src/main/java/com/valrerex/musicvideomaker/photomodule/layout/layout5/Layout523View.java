/*
 * Splits the layout into five full-height vertical strips from left to right. Each strip is a
 * CommonItemView with a matrix scale type that reports to the shared itemListener, and strips are
 * added as children and to itemList in left-to-right order. Strip widths come from integer
 * division by five, and the last strip takes the remainder.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout5;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valrerex.musicvideomaker.photomodule.layout.view.CommonItemView;
import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout523View extends LayoutView {
    public Layout523View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        // layoutWidth / 5 truncates, so a 1003 wide layout gives 200 per strip here.
        int width = layoutWidth / 5;
        int height = layoutHeight;
        CommonItemView item1 = new CommonItemView(getContext());
        item1.setScaleType(ImageView.ScaleType.MATRIX);
        item1.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        item1.setCallback(itemListener);
        item1.setX(0);
        item1.setY(0);
        // The border values follow a pattern across the strips. The right value is the fraction of
        // the width at the strip's right edge (0.2 up to 1). The left value is one minus the
        // fraction at its left edge (1 down to 0.2). Top and bottom stay 1 because every strip
        // spans the full height.
        item1.setBorderLeftPercent(1f);
        item1.setBorderTopPercent(1f);
        item1.setBorderRightPercent(0.2f);
        item1.setBorderBottomPercent(1f);

        addView(item1);
        itemList.add(item1);

        width = layoutWidth / 5;
        height = layoutHeight;
        CommonItemView item2 = new CommonItemView(getContext());
        item2.setScaleType(ImageView.ScaleType.MATRIX);
        item2.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        item2.setCallback(itemListener);
        // Each x is a sum of truncated fifths that matches the widths, so neighbouring strips meet
        // without a gap; for 1003 this strip starts at 200.
        item2.setX(layoutWidth / 5);
        item2.setY(0);
        item2.setBorderLeftPercent(0.8f);
        item2.setBorderTopPercent(1f);
        item2.setBorderRightPercent(0.4f);
        item2.setBorderBottomPercent(1f);

        addView(item2);
        itemList.add(item2);
        width = layoutWidth / 5;
        height = layoutHeight;
        CommonItemView item3 = new CommonItemView(getContext());
        item3.setScaleType(ImageView.ScaleType.MATRIX);
        item3.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        item3.setCallback(itemListener);
        item3.setX(layoutWidth / 5 + layoutWidth / 5);
        item3.setY(0);
        item3.setBorderLeftPercent(0.6f);
        item3.setBorderTopPercent(1f);
        item3.setBorderRightPercent(0.6f);
        item3.setBorderBottomPercent(1f);

        addView(item3);
        itemList.add(item3);
        width = layoutWidth / 5;
        height = layoutHeight;
        CommonItemView item4 = new CommonItemView(getContext());
        item4.setScaleType(ImageView.ScaleType.MATRIX);
        item4.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        item4.setCallback(itemListener);
        item4.setX(layoutWidth / 5 + layoutWidth / 5 + layoutWidth / 5);
        item4.setY(0);
        item4.setBorderLeftPercent(0.4f);
        item4.setBorderTopPercent(1f);
        item4.setBorderRightPercent(0.8f);
        item4.setBorderBottomPercent(1f);

        addView(item4);
        itemList.add(item4);
        // The last strip takes whatever the four fifths leave. For 1003 that is 1003 - 800 = 203
        // at x = 800, so together the strips cover the width exactly.
        width = layoutWidth - layoutWidth / 5 - layoutWidth / 5 - layoutWidth / 5 - layoutWidth / 5;
        height = layoutHeight;
        CommonItemView item5 = new CommonItemView(getContext());
        item5.setScaleType(ImageView.ScaleType.MATRIX);
        item5.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        item5.setCallback(itemListener);
        item5.setX(layoutWidth / 5 + layoutWidth / 5 + layoutWidth / 5 + layoutWidth / 5);
        item5.setY(0);
        item5.setBorderLeftPercent(0.2f);
        item5.setBorderTopPercent(1f);
        item5.setBorderRightPercent(1f);
        item5.setBorderBottomPercent(1f);

        addView(item5);
        itemList.add(item5);
    }
}
