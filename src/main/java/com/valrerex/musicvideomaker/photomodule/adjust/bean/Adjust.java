/*
 * Holds one adjust option: an id, integer references for its icon and name, a selected flag and
 * the filter that applies it. Equality and hashCode use only the id, so two instances with the
 * same id match in sets and maps whatever their other fields hold. copy passes the filter through
 * the filter's own copy method and does not set the flag, so the new instance starts unselected.
 */
package com.valrerex.musicvideomaker.photomodule.adjust.bean;

import adjustfilters.AdjustFilter;

import java.io.Serializable;
import java.util.Objects;

public class Adjust implements Serializable {

    private int id;
    private int icon;
    private int name;
    private boolean selected;
    private AdjustFilter adjustFilter;

    public Adjust copy() {
        Adjust adjust = new Adjust();
        adjust.setId(id);
        adjust.setIcon(icon);
        adjust.setName(name);
        adjust.setAdjustFilter(adjustFilter.copy());
        return adjust;
    }

    public AdjustFilter getAdjustFilter() {
        return adjustFilter;
    }

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Adjust adjust = (Adjust) obj;
        // Only id is compared, which matches hashCode so equal objects hash alike.
        return id == adjust.id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAdjustFilter(AdjustFilter adjustFilter) {
        this.adjustFilter = adjustFilter;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(int name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
