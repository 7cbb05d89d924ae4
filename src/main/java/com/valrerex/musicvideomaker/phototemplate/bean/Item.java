/*
 * Mutable rectangle given by its top-left corner x, y and a width and height. Template.createBlank
 * builds one that covers the 1080-square canvas, and Template.getItems parses a list of them with
 * Gson.
 */
package com.valrerex.musicvideomaker.phototemplate.bean;

/** A photo slot of a template, in template pixels. */
public class Item {
    private int x;
    private int y;
    private int width;
    private int height;

    /**
     * No bounds are checked, so negative or zero sizes are stored as given.
     */
    public Item(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
