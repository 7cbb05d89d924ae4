/*
 * A sticker's visible range in the music video, with the image path shown in its row.
 * StickerTimeListAdapter writes start and end through setStartTime and setEndTime as the range bar
 * moves.
 */
package com.valrerex.musicvideomaker.photomodule.sticker.bean;

import java.util.Objects;

/** The time span of a sticker in the music video; entries are equal when their ids are. */
public class StickerTime {
    private String id;
    private String path;
    private float start;
    private float end;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public float getStart() {
        return start;
    }

    public void setStartTime(float start) {
        this.start = start;
    }

    public float getEnd() {
        return end;
    }

    public void setEndTime(float end) {
        this.end = end;
    }

    @Override
    public boolean equals(Object o) {
        // Only ids are compared, so two entries with different ranges are equal when their ids
        // match, and two null ids are equal. contains, indexOf and HashSet treat such entries as
        // one.
        return o instanceof StickerTime && Objects.equals(id, ((StickerTime) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
