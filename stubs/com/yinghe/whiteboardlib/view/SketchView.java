// Replacement for the whiteboard library's sketch view (com.yinghe.whiteboardlib).
package com.yinghe.whiteboardlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.yinghe.whiteboardlib.bean.SketchData;

import java.util.List;

/**
 * Draws finger strokes while touch is enabled: stroke type 2 paints in the stroke colour, type 1
 * erases. Undo moves the last stroke to the redo list, redo brings it back.
 */
public class SketchView extends View {
    public static final int STROKE_TYPE_ERASER = 1;

    private SketchData sketchData = new SketchData();
    private boolean touchEnable;
    private int strokeType = 2;
    private int strokeColor = Color.RED;
    private int size = 10;
    private SketchData.Stroke current;

    public SketchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setSketchData(SketchData sketchData) {
        this.sketchData = sketchData;
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setEditMode(int editMode) {
    }

    public void setStrokeType(int strokeType) {
        this.strokeType = strokeType;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void undo() {
        move(sketchData.strokeRecordList, sketchData.strokeRedoList);
    }

    public void redo() {
        move(sketchData.strokeRedoList, sketchData.strokeRecordList);
    }

    private void move(List<SketchData.Stroke> from, List<SketchData.Stroke> to) {
        if (!from.isEmpty()) {
            to.add(from.remove(from.size() - 1));
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeWidth(size);
                paint.setColor(strokeColor);
                if (strokeType == STROKE_TYPE_ERASER) {
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                }
                current = new SketchData.Stroke(paint);
                current.path.moveTo(event.getX(), event.getY());
                sketchData.strokeRecordList.add(current);
                sketchData.strokeRedoList.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(event.getX(), event.getY());
                }
                break;
            default:
                current = null;
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (SketchData.Stroke stroke : sketchData.strokeRecordList) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
    }
}
