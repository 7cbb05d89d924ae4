/*
 * Data holder for one photo: its media-store id, folder, MIME type and file path, plus the paths
 * of its edited and cropped versions and its selection state. The four-argument constructor gives
 * each new instance a random UUID key, so two Photo objects for the same file still get different
 * keys. The five-argument form lets a caller reuse a known key. The class is Serializable and no
 * field is transient, so every field goes into its serialized form.
 */
package com.valrerex.musicvideomaker.pickphotos.bean;

import java.io.Serializable;
import java.util.UUID;

/**
 * A photo of the media store (or an empty placeholder). The key names it for per-photo effects;
 * selectedCount is how many times SelectedPhotos holds it.
 */
public class Photo implements Serializable {

    private long id;
    private String folderName;
    private String mime;
    private String path;
    private String key;
    private String editedPath;
    private String cropPath;
    private int selectedCount;
    private boolean selected;
    private boolean changed;

    /**
     * Leaves every field at its default: id 0, all strings null, selectedCount 0 and both flags
     * false.
     */
    public Photo() {
    }

    public Photo(long id, String folderName, String mime, String path) {
        this(id, folderName, mime, path, UUID.randomUUID().toString());
    }

    public Photo(long id, String folderName, String mime, String path, String key) {
        this.id = id;
        this.folderName = folderName;
        this.mime = mime;
        this.path = path;
        this.key = key;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getPath() {
        return path;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getEditedPath() {
        return editedPath;
    }

    public void setEditedPath(String editedPath) {
        this.editedPath = editedPath;
    }

    public void setCropPath(String cropPath) {
        this.cropPath = cropPath;
    }

    public String getCropPath() {
        return cropPath;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }
}
