/*
 * A horizontal drag handle with no behaviour beyond its base.
 */
package com.valrerex.musicvideomaker.photomodule.layout.view;

import android.content.Context;

public class LeftHandleView extends HorizontalHandleView {
    public LeftHandleView(Context context) {
        super(context);
    }
}
