/*
 * Holds one frame entry: its id, icon, name, file path, a drawable resource for the special
 * entries, a status code, a source value from, and pro and selected flags. Equality and hashing
 * use only id, so two Frame objects with the same id are equal whatever their status or selection.
 */
package com.valrerex.musicvideomaker.photomodule.frame.bean;

import java.io.Serializable;
import java.util.Objects;

public class Frame implements Serializable {
    private int id;

    private String icon;
    private String name;
    private String path;

    private int none;
    private int status;

    private int from;

    private boolean pro;

    private boolean selected;

    /**
     * Works only when from is 1, by putting name into a fixed address template. Any other from
     * value throws RuntimeException, so callers must check from first.
     */
    public String getDownloadUrl() {
        if (from == 1) {
            return String.format("https://cdn.example/images/v8/store/frames/%1$s/frame.png", name);
        }
        throw new RuntimeException();
    }

    public int getFrom() {
        return from;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNone() {
        return none;
    }

    public String getPath() {
        return path;
    }

    public int getStatus() {
        return status;
    }

    public boolean isPro() {
        return pro;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNone(int none) {
        this.none = none;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPro(boolean pro) {
        this.pro = pro;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        Frame frame = (Frame) obj;
        return id == frame.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
