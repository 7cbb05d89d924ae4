// Replacement for the whiteboard library's drawing record (com.yinghe.whiteboardlib).
package com.yinghe.whiteboardlib.bean;

import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/** The strokes drawn so far, and those undone that redo can bring back. */
public class SketchData {
    public static class Stroke {
        public final Path path = new Path();
        public final Paint paint;

        public Stroke(Paint paint) {
            this.paint = paint;
        }
    }

    public final List<Stroke> strokeRecordList = new ArrayList<>();
    public final List<Stroke> strokeRedoList = new ArrayList<>();
}
