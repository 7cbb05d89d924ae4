/*
 * Backs a pager with a list of AStickerListFragment pages and builds each tab's view from its
 * page. setFragments replaces the whole list and notifies the pager.
 */
package stickeradapter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valrerex.musicvideomaker.photomodule.sticker.AStickerListFragment;

import java.util.ArrayList;
import java.util.List;

/** The sticker panel's pages; only the current page is resumed, so a category loads when shown. */
public class StickerPagerAdapter extends FragmentPagerAdapter {
    private final List<AStickerListFragment> fragments = new ArrayList<>();

    public StickerPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setFragments(List<AStickerListFragment> fragments) {
        // Copies the given list into its own, so later changes to the caller's list do not reach
        // the pager.
        this.fragments.clear();
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

    /**
     * Position must be below getCount.
     */
    public View getTabView(int position) {
        return fragments.get(position).createTabView();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
