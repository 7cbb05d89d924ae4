// Stand-in for the image editor engine (com.createchance.imageeditor): a GL slideshow renderer and video encoder.
package com.createchance.imageeditor;

import com.createchance.imageeditor.bean.Background;
import com.createchance.imageeditor.bean.Blur;
import com.createchance.imageeditor.bean.Color;
import com.createchance.imageeditor.bean.Filter;
import com.createchance.imageeditor.bean.Gradient;
import com.createchance.imageeditor.bean.Texture;
import com.createchance.imageeditor.ops.StickerOperator;
import com.createchance.imageeditor.transitions.AbstractTransition;

import java.util.ArrayList;
import java.util.List;

/** One photo of the slideshow with its duration, transition and look. */
public class IEClip {

    final String path;
    long duration;
    int overlap;
    AbstractTransition transition;
    final List<StickerOperator> operators = new ArrayList<>();
    private int fitType;
    private Background background;
    private Blur blur;
    private Color color;
    private Gradient gradient;
    private Texture texture;
    private Filter filter;

    IEClip(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    /** Start of this clip in the slideshow, in ms. */
    public long getStartTime() {
        long start = 0;
        for (IEClip clip : IEManager.getInstance().getClipList()) {
            if (clip == this) {
                break;
            }
            start += clip.duration;
        }
        return start;
    }

    public int getFitType() { return fitType; }
    public void setFitType(int fitType) { this.fitType = fitType; }
    public Background getBackground() { return background; }
    public void setBackground(Background background) { this.background = background; }
    public Blur getBlur() { return blur; }
    public void setBlur(Blur blur) { this.blur = blur; }
    public Color getColor() { return color; }
    public void setColor(Color color) { this.color = color; }
    public Gradient getGradient() { return gradient; }
    public void setGradient(Gradient gradient) { this.gradient = gradient; }
    public Texture getTexture() { return texture; }
    public void setTexture(Texture texture) { this.texture = texture; }
    public Filter getFilter() { return filter; }
    public void setFilter(Filter filter) { this.filter = filter; }
}
