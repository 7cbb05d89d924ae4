package com.valrerex.musicvideomaker.photomodule.music;

import com.valrerex.musicvideomaker.base.BaseFragment;

/** A tab of the music choice screen. */
public abstract class SelectMusicFragment extends BaseFragment {

    public abstract int getTitle();
}
