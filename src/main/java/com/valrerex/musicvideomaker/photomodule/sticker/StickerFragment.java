/*
 * Hosts the sticker pages in a ViewPager under a SmartTabLayout strip, with an extra tab that
 * opens the sticker store. onActivityCreated runs initialize, which wires the confirm button, sets
 * the tab strip margin and configures the pager, and then creates a StickerListPresenter and calls
 * refresh. onStickerCategoriesLoaded builds the pager adapter, links the tabs, queues the store
 * tab after 500 ms and restores the saved category page after 100 ms. Bus events, which are
 * received between onCreateView and onDestroyView, call the presenter's onStart or onResume, or
 * jump back to the first page.
 */
package com.valrerex.musicvideomaker.photomodule.sticker;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;
import com.valrerex.musicvideomaker.materiallibrary.StoreStickerActivity;

import storeevent.StartUseStoreStickerEvent;
import storeevent.DownloadStoreStickerSuccessEvent;

import java.util.List;

import bus.EventBusRegistrar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.LayoutUtils;
import app.util.ScreenUtils;

import stickerview.StickerView2;

import stickerevent.StickerTouchedDownEvent;

import repository.FrameRepository;

import cache.EditState;

import stickeradapter.StickerPagerAdapter;

import app.sticker.presenter.StickerListPresenter;

public class StickerFragment extends BaseFragment implements StickerView2 {

    /**
     * Passes the clicked view's id to the presenter; here only confirm_view is given this
     * listener.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.onViewClick(v.getId());
        }
    };

    private StickerListPresenter presenter;
    private StickerPagerAdapter pagerAdapter;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * SmartTabLayout asks this provider for a view for each tab when setViewPager is called.
     * pagerAdapter must therefore be assigned before that call, which onStickerCategoriesLoaded
     * ensures.
     */
    private SmartTabLayout.TabProvider tabViewProvider = new SmartTabLayout.TabProvider() {
        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            return pagerAdapter.getTabView(position);
        }
    };

    private void initialize() {
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new StickerListPresenter(this);
        presenter.refresh();
    }

    private void initViews() {
        requireView().findViewById(R.id.confirm_view).setOnClickListener(clickListener);

        tabLayout = requireView().findViewById(R.id.sticker_tab_layout);
        tabLayout.setCustomTabView(tabViewProvider);
        // This is the emoji grid gap, less 18dp. For example, a 1080px screen at density 3 gives
        // (1080 - 540) / 7 = 77, and 77 - 54 = 23px. A narrow screen could make the result
        // negative, which the check below clamps to zero.
        int leftSpacing = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(30.0F) * 6) / 7 - ScreenUtils.dpToPx(18.0F);
        if (leftSpacing < 0) {
            leftSpacing = 0;
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
        if (!LayoutUtils.isLtrLayout()) {
            params.leftMargin = leftSpacing;
        } else {
            params.rightMargin = leftSpacing;
        }
        tabLayout.setLayoutParams(params);

        viewPager = requireView().findViewById(R.id.sticker_view_pager);
        // Keeps two pages on each side of the current one alive, so nearby category pages keep
        // their state while the user swipes.
        viewPager.setOffscreenPageLimit(2);
    }

    public static StickerFragment newInstance() {
        return new StickerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBusRegistrar.register(this);
        View view = inflater.inflate(R.layout.fragment_sticker, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusRegistrar.unregister(this);
    }

    @Override
    public void onStickerCategoriesLoaded(List<AStickerListFragment> categories) {
        // A new adapter is created on every load; it uses the child fragment manager so that the
        // pages belong to this fragment.
        pagerAdapter = new StickerPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The fragments are set before tabLayout.setViewPager, so the tab strip is built from the
        // filled adapter.
        pagerAdapter.setFragments(categories);
        tabLayout.setViewPager(viewPager);
        addStoreTab();
        // The saved category index from EditState is applied 100 ms later rather than immediately.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(EditState.getInstance().getStickerCategoryIndex());
            }
        }, 100);
    }

    private void addStoreTab() {
        // The store tab is appended to getChildAt(0), which is the tab strip SmartTabLayout
        // creates during setViewPager, so this must run after that call.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                View view = LayoutInflater.from(MusicVideoMakerApplication.getInstance()).inflate(R.layout.sticker_tab_view, null, false);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // FrameRepository is cleared before the store activity opens.
                        FrameRepository.getInstance().clear();
                        StoreStickerActivity.start(getContext());
                    }
                });

                ImageView iconView = view.findViewById(R.id.icon_view);
                iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // CENTER_INSIDE keeps the add icon from being scaled up beyond its own size inside
                // the tab.
                iconView.setImageResource(R.drawable.sticker_add);
                ((LinearLayout) tabLayout.getChildAt(0)).addView(view);
            }
        }, 500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadStoreStickerSuccessEvent(DownloadStoreStickerSuccessEvent event) {
        // A completed store download asks the presenter to start again, which can reload the
        // categories.
        presenter.onStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartUseStoreStickerEvent(StartUseStoreStickerEvent event) {
        presenter.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStickerTouchedDownEvent(StickerTouchedDownEvent event) {
        // Touching a sticker on the canvas switches the pager back to the first page.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
    }
}
