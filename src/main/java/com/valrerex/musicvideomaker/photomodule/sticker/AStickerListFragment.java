/*
 * Base for the sticker pager pages: holds the StickerCategory a page shows, if any, and requires
 * each page to build its own tab view.
 */
package com.valrerex.musicvideomaker.photomodule.sticker;

import android.view.View;

import com.valrerex.musicvideomaker.base.BaseFragment;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.StickerCategory;

public abstract class AStickerListFragment extends BaseFragment {

    protected StickerCategory category;

    /**
     * Leaves category null; StickerListFragment later restores it from its arguments in that case.
     */
    public AStickerListFragment() {
    }

    public AStickerListFragment(StickerCategory category) {
        this.category = category;
    }

    public abstract View createTabView();
}
