package com.valrerex.musicvideomaker.photomodule.text.bean;

import java.util.Objects;

/** The time span of a text in the music video; entries are equal when their ids are. */
public class TextTime {
    private String id;
    private int start;
    private int end;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TextTime && Objects.equals(id, ((TextTime) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
