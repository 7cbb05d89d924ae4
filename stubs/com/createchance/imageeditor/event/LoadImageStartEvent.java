// Stand-in for the image editor engine (com.createchance.imageeditor): a GL slideshow renderer and video encoder.
package com.createchance.imageeditor.event;

public class LoadImageStartEvent {

    private final int from;

    public LoadImageStartEvent(int from) {
        this.from = from;
    }

    public int getFrom() {
        return from;
    }
}
