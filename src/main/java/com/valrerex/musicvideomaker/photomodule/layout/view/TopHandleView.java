/*
 * A vertical drag handle with no behaviour beyond its base.
 */
package com.valrerex.musicvideomaker.photomodule.layout.view;

import android.content.Context;

public class TopHandleView extends VerticalHandleView {
    public TopHandleView(Context context) {
        super(context);
    }
}
