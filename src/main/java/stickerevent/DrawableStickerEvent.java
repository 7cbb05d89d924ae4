package stickerevent;

import android.graphics.drawable.Drawable;

import com.valrerex.musicvideomaker.photomodule.sticker.bean.StickerTime;

import base.BaseItem;

/** A sticker or emoji picked in the sticker panel; size is passed on as the sticker's type. */
public class DrawableStickerEvent extends BaseItem {
    private Drawable drawable;
    private StickerTime time;
    private int size;

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public StickerTime getTime() {
        return time;
    }

    public void setStickerTime(StickerTime time) {
        this.time = time;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
