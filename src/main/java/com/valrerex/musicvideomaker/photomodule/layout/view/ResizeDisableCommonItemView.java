package com.valrerex.musicvideomaker.photomodule.layout.view;

import android.content.Context;

/** A rectangular cell whose edges stay where the layout put them. */
public class ResizeDisableCommonItemView extends CommonItemView {
    public ResizeDisableCommonItemView(Context context) {
        super(context);
    }

    @Override
    public boolean isEditable() {
        return false;
    }
}
