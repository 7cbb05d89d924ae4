/*
 * Describes one crop ratio choice with plain ints and a selected flag. It holds an id used to
 * compare choices, x and y values, resource ids for the label and icon, pixel sizes for the icon
 * and its tile, and the selection state that the list adapter reads and writes. It is
 * Serializable, so instances can travel in an intent or a bundle.
 */
package com.valrerex.musicvideomaker.photomodule.crop.bean;

import java.io.Serializable;

public class CropRatio implements Serializable {
    /**
     * CropRatioListAdapter compares this to decide whether a tapped ratio is the one already
     * selected.
     */
    private int id;
    private int x;
    private int y;
    /**
     * Holds a string resource id that is passed to TextView.setText, not literal text.
     */
    private int name;
    private int icon;
    private int normalIconWidth;
    private int normalIconHeight;
    private int selectedIconWidth;
    private int selectedIconHeight;
    private int viewWidth;
    private int viewHeight;
    /**
     * The adapter sets and clears this flag, and bind reads it to pick between the two tile
     * background colors.
     */
    private boolean selected;

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getName() {
        return name;
    }

    public int getNormalIconHeight() {
        return normalIconHeight;
    }

    public int getNormalIconWidth() {
        return normalIconWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * Zero is never a valid Android resource id, so it marks a ratio with no icon, and the tile
     * then shows a transparent image.
     */
    public boolean hasIcon() {
        return icon != 0;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(int name) {
        this.name = name;
    }

    public void setNormalIconHeight(int normalIconHeight) {
        this.normalIconHeight = normalIconHeight;
    }

    public void setNormalIconWidth(int normalIconWidth) {
        this.normalIconWidth = normalIconWidth;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelectedIconHeight(int selectedIconHeight) {
        this.selectedIconHeight = selectedIconHeight;
    }

    public void setSelectedIconWidth(int selectedIconWidth) {
        this.selectedIconWidth = selectedIconWidth;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
