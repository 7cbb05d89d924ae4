/*
 * Splits the layout into five full-width horizontal bands from top to bottom. Each band is a
 * CommonItemView with a matrix scale type that reports to the shared itemListener, and bands are
 * added as children and to itemList in top-to-bottom order. Band heights come from integer
 * division by five, and the bottom band takes the remainder.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout5;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valrerex.musicvideomaker.photomodule.layout.view.CommonItemView;
import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout524View extends LayoutView {
    public Layout524View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        int width = layoutWidth;
        // layoutHeight / 5 truncates, so a 1002 tall layout gives 200 per band here.
        int height = layoutHeight / 5;
        CommonItemView item1 = new CommonItemView(getContext());
        item1.setScaleType(ImageView.ScaleType.MATRIX);
        item1.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        item1.setCallback(itemListener);
        item1.setX(0);
        item1.setY(0);
        // The border values follow a pattern down the bands. The bottom value is the fraction of
        // the height at the band's lower edge (0.2 up to 1). The top value is one minus the
        // fraction at its upper edge (1 down to 0.2). Left and right stay 1 because every band
        // spans the full width.
        item1.setBorderLeftPercent(1f);
        item1.setBorderTopPercent(1f);
        item1.setBorderRightPercent(1f);
        item1.setBorderBottomPercent(0.2f);

        addView(item1);
        itemList.add(item1);

        width = layoutWidth;
        height = layoutHeight / 5;
        CommonItemView item2 = new CommonItemView(getContext());
        item2.setScaleType(ImageView.ScaleType.MATRIX);
        item2.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        item2.setCallback(itemListener);
        item2.setX(0);
        // Each y is a sum of truncated fifths that matches the heights above it, so bands stack
        // without gaps.
        item2.setY(layoutHeight / 5);
        item2.setBorderLeftPercent(1f);
        item2.setBorderTopPercent(0.8f);
        item2.setBorderRightPercent(1f);
        item2.setBorderBottomPercent(0.4f);

        addView(item2);
        itemList.add(item2);
        width = layoutWidth;
        height = layoutHeight / 5;
        CommonItemView item3 = new CommonItemView(getContext());
        item3.setScaleType(ImageView.ScaleType.MATRIX);
        item3.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        item3.setCallback(itemListener);
        item3.setX(0);
        item3.setY(layoutHeight / 5 + layoutHeight / 5);
        item3.setBorderLeftPercent(1f);
        item3.setBorderTopPercent(0.6f);
        item3.setBorderRightPercent(1f);
        item3.setBorderBottomPercent(0.6f);

        addView(item3);
        itemList.add(item3);
        width = layoutWidth;
        height = layoutHeight / 5;
        CommonItemView item4 = new CommonItemView(getContext());
        item4.setScaleType(ImageView.ScaleType.MATRIX);
        item4.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        item4.setCallback(itemListener);
        item4.setX(0);
        item4.setY(layoutHeight / 5 + layoutHeight / 5 + layoutHeight / 5);
        item4.setBorderLeftPercent(1f);
        item4.setBorderTopPercent(0.4f);
        item4.setBorderRightPercent(1f);
        item4.setBorderBottomPercent(0.8f);

        addView(item4);
        itemList.add(item4);
        width = layoutWidth;
        // The bottom band absorbs the rounding remainder. For 1002 it is 1002 - 800 = 202 tall at
        // y = 800, so the bands cover the height exactly.
        height = layoutHeight - layoutHeight / 5 - layoutHeight / 5 - layoutHeight / 5 - layoutHeight / 5;
        CommonItemView item5 = new CommonItemView(getContext());
        item5.setScaleType(ImageView.ScaleType.MATRIX);
        item5.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        item5.setCallback(itemListener);
        item5.setX(0);
        item5.setY(layoutHeight / 5 + layoutHeight / 5 + layoutHeight / 5 + layoutHeight / 5);
        item5.setBorderLeftPercent(1f);
        item5.setBorderTopPercent(0.2f);
        item5.setBorderRightPercent(1f);
        item5.setBorderBottomPercent(1f);

        addView(item5);
        itemList.add(item5);
    }
}
