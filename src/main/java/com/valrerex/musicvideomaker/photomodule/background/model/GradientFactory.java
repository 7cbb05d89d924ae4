package com.valrerex.musicvideomaker.photomodule.background.model;

import com.valrerex.musicvideomaker.photomodule.background.bean.Gradient;

import java.util.ArrayList;
import java.util.List;

/**
 * Gradients between neighbouring colours of the colour list: linear (type 1) and radial (type 2)
 * in turn.
 */
public class GradientFactory {
    public List<Gradient> getGradientList() {
        int[] colors = ColorFactory.COLORS;
        List<Gradient> gradients = new ArrayList<>();
        for (int i = 0; i + 1 < colors.length; i++) {
            Gradient gradient = new Gradient();
            gradient.setId(i + 1);
            gradient.setStartColor(colors[i]);
            gradient.setEndColor(colors[i + 1]);
            gradient.setType(i % 2 + 1);
            gradients.add(gradient);
        }
        return gradients;
    }

    /**
     * The freestyle default, the list's second gradient (EditState layoutIndex 1).
     */
    public Gradient createGradient() {
        return getGradientList().get(1);
    }
}
