package com.valrerex.musicvideomaker.base;

import androidx.fragment.app.Fragment;

/**
 * Every panel's base. isSavable() is asked on back: a panel that handles back itself returns true.
 */
public class BaseFragment extends Fragment {

    public boolean isSavable() {
        return false;
    }
}
