/*
 * Serializable holder for one list entry: an int icon and an int name, which SingleListAdapter
 * passes to the views as resource ids, plus a BaseItem whose post is called when the entry is
 * tapped.
 */
package com.valrerex.musicvideomaker.photomodule.single.bean;

import java.io.Serializable;

import base.BaseItem;

public class Single implements Serializable {

    private int icon;
    private int name;
    private BaseItem event;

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
