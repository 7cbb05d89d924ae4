package com.valrerex.musicvideomaker.photomodule.layout.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

/** A cell with a non-rectangular outline; a touch counts only inside the outline. */
public abstract class ShapeItemView extends ItemView {
    public ShapeItemView(Context context) {
        super(context);
    }

    @Override
    protected boolean contains(float x, float y) {
        Region region = new Region();
        region.setPath(clipPath, new Region(0, 0, getWidth(), getHeight()));
        return region.contains((int) x, (int) y);
    }

    /** Adds a closed polygon to path from x, y pairs given as fractions of rect. */
    protected static void polygon(Path path, RectF rect, float... points) {
        for (int i = 0; i < points.length; i += 2) {
            float x = rect.left + points[i] * rect.width();
            float y = rect.top + points[i + 1] * rect.height();
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }

    /** Adds rect with a hole: the oval centred at (cx, cy) with radii rx, ry, all fractions of rect. */
    protected static void rectWithoutOval(Path path, RectF rect, float cx, float cy, float rx, float ry) {
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(rect, Path.Direction.CW);
        float x = rect.left + cx * rect.width();
        float y = rect.top + cy * rect.height();
        path.addOval(new RectF(x - rx * rect.width(), y - ry * rect.height(), x + rx * rect.width(), y + ry * rect.height()), Path.Direction.CW);
    }
}
