/*
 * A vertical drag handle adding no behaviour to its base class.
 */
package com.valrerex.musicvideomaker.photomodule.layout.view;

import android.content.Context;

public class BottomHandleView extends VerticalHandleView {
    public BottomHandleView(Context context) {
        super(context);
    }
}
