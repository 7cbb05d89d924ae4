/*
 * Builds a fresh list on each call: the picker entry first, then one entry per colour resource,
 * which makes COLORS.length + 1 entries, 21 here.
 */
package com.valrerex.musicvideomaker.photomodule.background.model;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.background.bean.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * The colour list: first the entry (id 99) that opens the colour picker, its colour a drawable;
 * then the colour resources.
 */
public class ColorFactory {
    /**
     * Shared with GradientFactory, which pairs neighbours in this order, so reordering or adding
     * entries changes the gradients too.
     */
    static final int[] COLORS = {R.color.background_color_1, R.color.background_color_2, R.color.background_color_3, R.color.background_color_4,
            R.color.background_color_5, R.color.background_color_6, R.color.background_color_7, R.color.background_color_8,
            R.color.background_color_9, R.color.background_color_10, R.color.background_color_11, R.color.background_color_12,
            R.color.background_color_13, R.color.background_color_14, R.color.background_color_15, R.color.background_color_16,
            R.color.background_color_17, R.color.background_color_18, R.color.background_color_19, R.color.background_color_20};

    public List<Color> getColorList() {
        List<Color> colors = new ArrayList<>();
        Color picker = new Color();
        picker.setId(99);
        picker.setColor(R.drawable.background_color);
        colors.add(picker);
        for (int i = 0; i < COLORS.length; i++) {
            Color color = new Color();
            // Colour ids run from 1 to 20 in array order and cannot collide with the picker's 99
            // while the array has fewer than 99 entries.
            color.setId(i + 1);
            color.setColor(COLORS[i]);
            colors.add(color);
        }
        return colors;
    }
}
