package com.valrerex.musicvideomaker.photomodule.layout.view;

import android.content.Context;

/** A rectangular cell whose edges can be dragged. */
public class CommonItemView extends ItemView {
    public CommonItemView(Context context) {
        super(context);
    }

    @Override
    public boolean isEditable() {
        return true;
    }
}
