// Stand-in for the image editor engine (com.createchance.imageeditor): a GL slideshow renderer and video encoder.
package com.createchance.imageeditor.event;

public class LoadImageByPositionFinishEvent {

    private final int from;
    private final long position;
    private final int index;

    public LoadImageByPositionFinishEvent(int from, long position, int index) {
        this.from = from;
        this.position = position;
        this.index = index;
    }

    public int getFrom() {
        return from;
    }

    public long getPosition() {
        return position;
    }

    public int getIndex() {
        return index;
    }
}
