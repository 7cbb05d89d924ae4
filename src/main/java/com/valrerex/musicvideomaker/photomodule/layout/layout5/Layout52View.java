/*
 * Builds a two-column grid: the left half holds three stacked rows and the right half holds two.
 * Each cell is a CommonItemView with a matrix scale type that reports to the shared itemListener.
 * Cells are added as children and to itemList for the left column top to bottom first, then the
 * right column top to bottom.
 */
package com.valrerex.musicvideomaker.photomodule.layout.layout5;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valrerex.musicvideomaker.photomodule.layout.view.CommonItemView;
import com.valrerex.musicvideomaker.photomodule.layout.view.LayoutView;

public class Layout52View extends LayoutView {
    public Layout52View(Context context) {
        super(context);
    }

    @Override
    protected void createItemViews() {
        // The left column uses the truncated half width and truncated thirds of the height.
        int width = layoutWidth / 2;
        int height = layoutHeight / 3;
        CommonItemView item1 = new CommonItemView(getContext());
        item1.setScaleType(ImageView.ScaleType.MATRIX);
        item1.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        item1.setCallback(itemListener);
        item1.setX(0);
        item1.setY(0);
        item1.setBorderLeftPercent(1f);
        item1.setBorderTopPercent(1f);
        item1.setBorderRightPercent(0.5f);
        // Border values write the thirds as 0.33 and 0.67. The bottom value is the fraction of the
        // height at the row's lower edge, and the top value is one minus the fraction at its upper
        // edge. The right column uses halves the same way.
        item1.setBorderBottomPercent(0.33f);

        addView(item1);
        itemList.add(item1);
        width = layoutWidth / 2;
        height = layoutHeight / 3;
        CommonItemView item2 = new CommonItemView(getContext());
        item2.setScaleType(ImageView.ScaleType.MATRIX);
        item2.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        item2.setCallback(itemListener);
        item2.setX(0);
        item2.setY(layoutHeight / 3);
        item2.setBorderLeftPercent(1f);
        item2.setBorderTopPercent(0.67f);
        item2.setBorderRightPercent(0.5f);
        item2.setBorderBottomPercent(0.67f);

        addView(item2);
        itemList.add(item2);
        width = layoutWidth / 2;
        // The third row takes the height remainder. For layoutHeight 1000 the rows are 333, 333
        // and 334 tall at y = 0, 333 and 666.
        height = layoutHeight - layoutHeight / 3 - layoutHeight / 3;
        CommonItemView item3 = new CommonItemView(getContext());
        item3.setScaleType(ImageView.ScaleType.MATRIX);
        item3.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        item3.setCallback(itemListener);
        item3.setX(0);
        item3.setY(layoutHeight / 3 + layoutHeight / 3);
        item3.setBorderLeftPercent(1f);
        item3.setBorderTopPercent(0.33f);
        item3.setBorderRightPercent(0.5f);
        item3.setBorderBottomPercent(1f);

        addView(item3);
        itemList.add(item3);
        // The right column gets the width minus the truncated half, so an odd width such as 1001
        // splits into 500 on the left and 501 on the right with no gap.
        width = layoutWidth - layoutWidth / 2;
        height = layoutHeight / 2;
        CommonItemView item4 = new CommonItemView(getContext());
        item4.setScaleType(ImageView.ScaleType.MATRIX);
        item4.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        item4.setCallback(itemListener);
        item4.setX(layoutWidth / 2);
        item4.setY(0);
        item4.setBorderLeftPercent(0.5f);
        item4.setBorderTopPercent(1f);
        item4.setBorderRightPercent(1f);
        item4.setBorderBottomPercent(0.5f);

        addView(item4);
        itemList.add(item4);
        width = layoutWidth - layoutWidth / 2;
        // The lower right cell takes the height remainder. For a height of 1001 the upper cell is
        // 500 tall and the lower is 501 tall starting at y = 500.
        height = layoutHeight - layoutHeight / 2;
        CommonItemView item5 = new CommonItemView(getContext());
        item5.setScaleType(ImageView.ScaleType.MATRIX);
        item5.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        item5.setCallback(itemListener);
        item5.setX(layoutWidth / 2);
        item5.setY(layoutHeight / 2);
        item5.setBorderLeftPercent(0.5f);
        item5.setBorderTopPercent(0.5f);
        item5.setBorderRightPercent(1f);
        item5.setBorderBottomPercent(1f);

        addView(item5);
        itemList.add(item5);
    }
}
