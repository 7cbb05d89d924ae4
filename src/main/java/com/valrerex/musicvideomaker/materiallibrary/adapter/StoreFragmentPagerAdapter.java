/*
 * Supplies a ViewPager with a replaceable list of AStoreFragment pages and takes each tab's title
 * and view from its fragment.
 */
package com.valrerex.musicvideomaker.materiallibrary.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valrerex.musicvideomaker.materiallibrary.AStoreFragment;

import java.util.List;

public class StoreFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<AStoreFragment> fragments;

    public StoreFragmentPagerAdapter(FragmentManager fm) {
        // Behavior 1 is FragmentPagerAdapter's resume-only-current-fragment mode: pages that are
        // off screen are held at STARTED.
        super(fm, 1);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public AStoreFragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    /**
     * Requires setFragments to have been called and the position to be in range, because the
     * fragment returned by getItem is dereferenced directly.
     */
    public String getPageTitle(int position) {
        AStoreFragment fragment = getItem(position);
        return fragment.getTitle();
    }

    public View getPageView(ViewGroup parent, int position) {
        AStoreFragment fragment = getItem(position);
        return fragment.createTabView(parent);
    }

    public void setFragments(List<AStoreFragment> fragments) {
        this.fragments = fragments;
        // Tells the pager that the page count and pages may have changed.
        notifyDataSetChanged();
    }
}
