/*
 * Holds one effect list entry: a BaseItem that EffectListAdapter posts when the entry is tapped,
 * plus icon and name ints that it binds as resource ids.
 */
package com.valrerex.musicvideomaker.photomodule.effect.bean;

import java.io.Serializable;

import base.BaseItem;

public class Effect implements Serializable {

    private BaseItem event;

    private int icon;
    private int name;

    public BaseItem getEvent() {
        return event;
    }

    public int getIcon() {
        return icon;
    }

    public int getName() {
        return name;
    }

    public void setEvent(BaseItem event) {
        this.event = event;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(int name) {
        this.name = name;
    }

}
