/*
 * Holds one template's canvas size, slot list and store metadata. An instance comes either from
 * Gson, where store records keep their slots as a JSON string in data, or from createBlank. The
 * state and coverPath fields are transient, so Gson skips them by default and a caller sets them
 * after loading. getItems turns data into the slot list only when it is first needed.
 */
package com.valrerex.musicvideomaker.phototemplate.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A template from assets T/X.json or the store. source: 1 = store, 0 = assets. state: 1 = not
 * downloaded, 2 = downloaded, 3 = downloading. coverPath is the downloaded template.png.
 */
public class Template implements TemplateAll {
    private String id;
    private String name;
    private int width;
    private int height;
    private String data;
    private String category;
    private List<Item> items;
    private String downloadUrl;
    private int source;
    private transient int state;
    private transient String coverPath;

    /** One slot over the whole square canvas and no overlay. */
    public static Template createBlank() {
        Template template = new Template();
        template.id = "blank";
        // Width and height are both 1080, the same as the single slot, so one photo fills the
        // whole canvas.
        template.width = template.height = 1080;
        template.items = new ArrayList<>();
        template.items.add(new Item(0, 0, 1080, 1080));
        // State 2 marks it as downloaded, so it needs no download step; coverPath is empty because
        // there is no overlay image.
        template.state = 2;
        template.coverPath = "";
        return template;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setData(String data) {
        this.data = data;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /** A store template carries its slots as a JSON array in data. */
    public List<Item> getItems() {
        // Parsing happens once and the result is cached in items, so later changes to data are
        // ignored. If items was already set, data is never read. If both are null, the method
        // returns null, and a data value of [] gives an empty list.
        if (items == null && data != null) {
            items = new Gson().fromJson(data, new TypeToken<List<Item>>() {
            }.getType());
        }
        return items;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getSourceType() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Returns coverPath, which is empty for the blank template.
     */
    public String getPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
}
