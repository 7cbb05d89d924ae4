/*
 * Hosts the music tabs. It creates a MusicTabPresenter with itself as FragmentHostView, routes the
 * back button's click to the presenter by view id, then calls initTabs. setFragments shows the
 * given fragments in a ViewPager, one page each in list order. It then binds a SmartTabLayout to
 * the pager, so each tab label comes from its fragment's getTitle string resource.
 */
package com.valrerex.musicvideomaker.photomodule.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseActivity;

import java.util.List;

import app.editor3.FragmentHostView;
import musicselect.MusicTabPresenter;

/** Choose music: the online tab, then the local tab. */
public class SelectMusicActivity extends BaseActivity implements FragmentHostView {

    private MusicTabPresenter presenter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SelectMusicActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_music);
        presenter = new MusicTabPresenter(this);
        findViewById(R.id.back_view).setOnClickListener(v -> presenter.onViewClick(v.getId()));
        presenter.initTabs();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setFragments(final List<SelectMusicFragment> fragments) {
        ViewPager viewPager = findViewById(R.id.view_pager);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed, so each tab's
        // onPause runs when the user swipes away from it.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Returns the listed instance itself. The pager asks for it only when no fragment
                // for this position is attached yet.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // getTitle gives a string resource id, which is resolved here into the label.
                return getString(fragments.get(position).getTitle());
            }
        });
        SmartTabLayout tabLayout = findViewById(R.id.tab_layout);
        // This must follow setAdapter, because the tab strip builds its tabs from the pager's
        // adapter.
        tabLayout.setViewPager(viewPager);
    }
}
