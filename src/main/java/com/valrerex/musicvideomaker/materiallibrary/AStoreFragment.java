/*
 * Base for the store's tab pages: each page fragment supplies its own title and builds its own tab
 * view inside the container it is given.
 */
package com.valrerex.musicvideomaker.materiallibrary;

import android.view.View;
import android.view.ViewGroup;

import com.valrerex.musicvideomaker.base.BaseFragment;

public abstract class AStoreFragment extends BaseFragment {
    public abstract String getTitle();
    public abstract View createTabView(ViewGroup container);
}
