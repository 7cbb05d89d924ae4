/*
 * An ImageView that recolors its drawable with a color filter picked from a ColorStateList. The
 * list is read from layout attributes, and the color is picked again each time the drawable state
 * changes.
 */
package com.valrerex.musicvideomaker.materiallibrary.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.valrerex.musicvideomaker.R;


/**
 * 根据 ColorStateList 随 drawable 状态切换图标颜色的 ImageView。
 */
public class TintImageView extends AppCompatImageView {

    /**
     * This stays null when the one-argument constructor is used or when the attribute is missing;
     * drawableStateChanged then leaves the image untinted.
     */
    private ColorStateList tintList;

    public TintImageView(Context context) {
        super(context);
    }

    public TintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public TintImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray tintStyle = context.obtainStyledAttributes(attrs, R.styleable.TintImageView, defStyleAttr, 0);
        // Index 0 is the first attribute of the TintImageView styleable; TypedArray returns null
        // when that attribute is not set.
        tintList = tintStyle.getColorStateList(0);
        // The TypedArray is recycled right after reading, because nothing else uses it.
        tintStyle.recycle();
    }

    private void updateTint() {
        // The black_33_color resource is used when no state in the list matches the current
        // drawable state.
        setColorFilter(tintList.getColorForState(getDrawableState(), getResources().getColor(R.color.black_33_color)));
    }

    /**
     * 重写此方法，以支持颜色状态切换
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // A list that is not stateful would give the same color in every state.
        if (tintList != null && tintList.isStateful()) {
            updateTint();
        }
    }
}
