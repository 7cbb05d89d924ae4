/*
 * Base for the result tabs: each subclass supplies its tab title and builds its own tab header
 * view.
 */
package com.valrerex.musicvideomaker.mystudio;

import android.view.View;
import android.view.ViewGroup;

import com.valrerex.musicvideomaker.base.BaseFragment;

public abstract class ResultFragment extends BaseFragment {

    public abstract String getTitle();

    public abstract View createTabView(ViewGroup parent);
}
