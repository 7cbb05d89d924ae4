/*
 * A bean for one language row. The name resource and selected flag are display state set by
 * callers, while equality and hashing use only the code, so two instances with the same code match
 * whatever their other fields hold.
 */
package com.valrerex.musicvideomaker.language.bean;

/**
 * A language of the app: its name resource and its code ("xx" or "xx_YY"); equal by code.
 */
public class Language {

    private int nameRes;
    private String code;
    private boolean selected;

    public Language() {
    }

    public Language(String code) {
        this.code = code;
    }

    public int getNameRes() {
        return nameRes;
    }

    public void setNameRes(int nameRes) {
        this.nameRes = nameRes;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        // Two languages whose codes are both null count as equal.
        return o instanceof Language && java.util.Objects.equals(code, ((Language) o).code);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(code);
    }
}
