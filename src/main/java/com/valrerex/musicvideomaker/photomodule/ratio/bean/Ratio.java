/*
 * Serializable data holder for one ratio choice: resource ids for its label and icon, the sizes of
 * its list cell and icon, a pair of float coordinates, and a mutable selected flag that the list
 * adapter flips. Being Serializable lets instances be placed in a Bundle or in Intent extras.
 */
package com.valrerex.musicvideomaker.photomodule.ratio.bean;

import java.io.Serializable;

public class Ratio implements Serializable {

    private int id;
    /**
     * Holds a string resource id; the list adapter passes it to TextView.setText(int).
     */
    private int name;
    /**
     * Drawable resource id; 0 means no icon, which is what hasIcon checks.
     */
    private int icon;
    private int normalIconWidth;
    private int normalIconHeight;
    private int selectedIconWidth;
    private int selectedIconHeight;
    private float x;
    private float y;
    private int viewWidth;
    private int viewHeight;
    /**
     * Set and cleared by selection in the list, so a shared instance carries its selected state
     * wherever else it is used.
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

    public int getSelectedIconHeight() {
        return selectedIconHeight;
    }

    public int getSelectedIconWidth() {
        return selectedIconWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public boolean hasIcon() {
        // Relies on Android never assigning 0 as a resource id.
        return icon != 0;
    }

    public boolean hasSelectedIcon() {
        // Both selected sizes must be nonzero: a width of 40 with a height of 0 reports false.
        return selectedIconWidth != 0 && selectedIconHeight != 0;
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

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

}
