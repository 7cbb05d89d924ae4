/*
 * A music track as the pickers and list rows see it: its names, where it comes from or lies, and
 * two small integer states. The adapter and fragments read these states to pick icons, labels and
 * actions. It is Serializable, so it can go into a Bundle or an Intent extra.
 */
package com.valrerex.musicvideomaker.photomodule.music.bean;

import java.io.Serializable;

public class Music implements Serializable {

    private String id;
    private String name;
    private String title;
    private String url;
    private String path;
    private String coverPath;
    // 1 to download, 2 on disk, 3 downloading
    private int status;
    // 1 idle, 2 playing
    private int previewState = 1;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTitle() { return title; }
    public String getUrl() { return url; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getCoverPath() { return coverPath; }
    public void setCoverPath(String coverPath) { this.coverPath = coverPath; }
    public void setStatus(int status) { this.status = status; }
    /**
     * setStatus and setDownloadState write the same field. Its default 0 is none of the listed
     * states, and the adapter labels it as use.
     */
    public int getDownloadState() { return status; }
    public void setDownloadState(int state) { this.status = state; }
    public int getPreviewState() { return previewState; }
    public void setPreviewState(int previewState) { this.previewState = previewState; }
}
