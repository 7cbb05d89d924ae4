/*
 * Draws a 2dp anti-aliased outline, in the primary color, around the rectangle of each item passed
 * to setItemList, and redraws whenever the list is replaced. TemplateView passes a single item to
 * mark the selected cell and an empty list to remove the outline.
 */
package com.valrerex.musicvideomaker.phototemplate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.phototemplate.bean.Item;

import java.util.List;

import app.util.ScreenUtils;

public class BorderView extends View {

    private List<Item> items;

    private Paint paint;

    public BorderView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ScreenUtils.dpToPx(2.0f));
        paint.setColor(getResources().getColor(R.color.primary_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A null or empty list draws nothing, which is how the outline is cleared.
        if(null != items && items.size() > 0){
            for(Item item : items) {
                Rect rect = new Rect();

                rect.left = item.getX();
                rect.top = item.getY();
                // Right and bottom are offsets from the item's origin; for example, x=10 and
                // width=100 give right=110.
                rect.right = rect.left + item.getWidth();
                rect.bottom = rect.top + item.getHeight();

                canvas.drawRect(rect, paint);
            }
        }
    }

    public void setItemList(List<Item> items){
        this.items = items;
        invalidate();
    }

}
