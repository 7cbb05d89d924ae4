// Stand-in for the image editor engine (com.createchance.imageeditor): a GL slideshow renderer and video encoder.
package com.createchance.imageeditor.ops;

import android.graphics.Bitmap;

/** A bitmap drawn over a clip between two times. */
public class StickerOperator {

    Bitmap sticker;
    float x, y, startTime, endTime, scaleFactor = 1f, rotation;

    public static class Builder {
        private final StickerOperator operator = new StickerOperator();

        public Builder sticker(Bitmap sticker) { operator.sticker = sticker; return this; }
        public Builder position(float x, float y) { operator.x = x; operator.y = y; return this; }
        public Builder startTime(float time) { operator.startTime = time; return this; }
        public Builder endTime(float time) { operator.endTime = time; return this; }
        public Builder scaleFactor(float scale) { operator.scaleFactor = scale; return this; }
        public Builder rotation(float rotation) { operator.rotation = rotation; return this; }
        public StickerOperator build() { return operator; }
    }
}
