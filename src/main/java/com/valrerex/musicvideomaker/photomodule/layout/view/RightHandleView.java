/*
 * A horizontal drag handle adding no behaviour to its base class.
 */
package com.valrerex.musicvideomaker.photomodule.layout.view;

import android.content.Context;

public class RightHandleView extends HorizontalHandleView {
    public RightHandleView(Context context) {
        super(context);
    }
}
