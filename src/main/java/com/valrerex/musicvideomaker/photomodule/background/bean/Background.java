/*
 * Serializable description of one background choice, built by BackgroundFactory or converted from
 * a store entry, and carried in EditState and SelectTextureEvent. Identity is the id alone: equals
 * and hashCode ignore every other field, so two objects with the same id compare equal even when
 * their names or selection state differ.
 */
package com.valrerex.musicvideomaker.photomodule.background.bean;

import java.io.Serializable;
import java.util.Objects;

public class Background implements Serializable {
    // 背景 ID
    private int id;
    // 背景名字
    private String name;
    // 背景类型
    private int type;
    // 背景图标
    private int icon;
    // 选中时的背景图标
    private int selectedIcon;
    // 背景文件夹，只有商店背景才有
    private String dir;
    // 背景路径
    private String path;
    // 来自，1: store
    private int from;
    // 是否被选中
    private boolean selected;
    // 是否 Pro
    private boolean pro;
    // 下载状态，1 未下载，2 下载完成
    private int status;

    /**
     * Only store backgrounds (from == 1) have a download address; any other source throws a
     * RuntimeException. The name is inserted as the single varying segment of a fixed archive
     * address.
     */
    public String getDownloadUrl() {
        if (from != 1) {
            throw new RuntimeException();
        }

        return String.format("https://assets.example/images/v8/store/backgrounds/%1$s/background.zip", name);
    }

    public String getDir() {
        return dir;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain Background.
        if (o == null || getClass() != o.getClass()) return false;
        Background that = (Background) o;
        return id == that.id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, consistent with equals, so a Background works as a set element or
        // map key.
        return Objects.hash(id);
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public boolean isPro() {
        return pro;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

}
