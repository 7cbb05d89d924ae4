package com.valrerex.musicvideomaker.photomodule.layout.bean;

import java.io.Serializable;

/**
 * One entry of a layout catalog: its id (chooses the view), its icon, whether it is premium and
 * whether it is the one chosen in the list.
 */
public class Layout implements Serializable {
    private int id;
    private int iconRes;
    private boolean premium;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
