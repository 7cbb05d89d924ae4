/*
 * Store screen with a ViewPager of store fragments and a SmartTabLayout whose tab views come from
 * the pager adapter. StoreTabPresenter fills the pages through showTabs, and the name view follows
 * the title of the selected page. Ads load through showAds as collapsible bottom banners, main
 * unit first and backup unit on failure, and the ad area is shown only when a banner loads. The
 * activity is on the event bus from setup until onDestroy and closes itself on any HomeEvent.
 */
package com.valrerex.musicvideomaker.materiallibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.shape.base.HomeEvent;
import app.util.ScreenUtils;

import storeview.StoreTabView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseActivity;
import com.valrerex.musicvideomaker.materiallibrary.adapter.StoreFragmentPagerAdapter;
import com.valrerex.musicvideomaker.materiallibrary.presenter.StoreTabPresenter;

import java.util.List;
import java.util.UUID;

import bus.EventBusRegistrar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreActivity extends BaseActivity implements StoreTabView {
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    private StoreFragmentPagerAdapter pagerAdapter;
    private RelativeLayout adRootLayout;
    private RelativeLayout adLayout;
    private TextView nameView;
    private StoreTabPresenter presenter;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.onViewClick(v.getId());
        }
    };
    /**
     * Tab views come from pagerAdapter.getPageView, so the adapter must hold its fragments before
     * the tab layout builds its tabs.
     */
    private SmartTabLayout.TabProvider tabViewCreator = new SmartTabLayout.TabProvider() {
        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            return pagerAdapter.getPageView(container, position);
        }
    };

    private void initAll() {
        initView();
        initPresenter();
    }

    /**
     * Registers on the bus first, so events can arrive during setup. setViewPager comes after
     * initTabs, so any pages delivered through showTabs are already in the adapter when
     * SmartTabLayout creates the tabs.
     */
    private void initPresenter() {
        EventBusRegistrar.register(this);
        presenter = new StoreTabPresenter(this);
        presenter.initTabs();

        tabLayout.setViewPager(viewPager);
    }

    private void initView() {
        setContentView(R.layout.activity_store);

        findViewById(R.id.back_view).setOnClickListener(clickListener);
        nameView = findViewById(R.id.name_view);

        tabLayout = findViewById(R.id.store_tab_layout);
        tabLayout.setCustomTabView(tabViewCreator);

        // Side margins of the tab strip, derived from the screen width.
        int tabWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(20.0F) * 2 - ScreenUtils.dpToPx(30.0F)* 4;
        // Example: on a 1080 px screen with dpToPx(20)=60 and dpToPx(30)=90, tabWidth = 1080 - 120
        // - 360 = 600 and tabMargin = 120. Then margin = (1080 - 360 - 480) / 2 = 120. Integer
        // division truncates at each step.
        int tabMargin = tabWidth / 5;
        int margin = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(30.0F)* 4 - tabMargin * 4) / 2;
        // The cast requires the tab layout's parent in activity_store to be a LinearLayout. The
        // margins are changed in place before the first layout pass.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;

        viewPager = findViewById(R.id.store_view_pager);
        // Keeps two pages on each side of the current one alive, so switching to a nearby tab does
        // not rebuild its fragment.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // The adapter starts empty; its pages arrive later through showTabs.
        pagerAdapter = new StoreFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        adRootLayout = findViewById(R.id.ad_root_layout);
        adLayout = findViewById(R.id.ad_layout);
    }

    /**
     * Clears old banners and sizes an anchored adaptive banner to the width in dp; for example,
     * 1080 px at density 2.625 gives 411 dp.
     */
    private void loadMainAd() {
        destroyBanners(adLayout);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float widthPixels = (float) ScreenUtils.getScreenWidth();
        float density = displayMetrics.density;
        int adWidth = (int)(widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        // These AdMob network extras ask for a collapsible banner anchored at the bottom. A new
        // random UUID gives each request its own collapsible request id.
        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");

        extras.putString("collapsible_request_id", UUID.randomUUID().toString());

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        BaseAdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_STORE_AD_UNIT_ID");

        adView.setAdListener(new AdListener() {
            // Falls back to the second ad unit.
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loadBackupAd();
            }

            @Override
            public void onAdLoaded() {
                adRootLayout.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);
        adLayout.addView(adView);
    }

    /**
     * Loads from the backup unit with the same extras and a new request id. There is no failure
     * handler, so a failed backup leaves the ad area as it was.
     */
    private void loadBackupAd() {
        destroyBanners(adLayout);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float widthPixels = (float) ScreenUtils.getScreenWidth();
        float density = displayMetrics.density;
        int adWidth = (int)(widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");

        extras.putString("collapsible_request_id", UUID.randomUUID().toString());

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        BaseAdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_STORE_BACKUP_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adRootLayout.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);
        adLayout.addView(adView);
    }

    /**
     * Only onPageSelected does work here: it shows the title of the page just selected.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            nameView.setText(pagerAdapter.getPageTitle(position));
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Started from an Activity, so no new-task flag is set.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, StoreActivity.class));
    }

    @Override
    public void showTabs(List<AStoreFragment> fragments) {
        pagerAdapter.setFragments(fragments);

        nameView.setText(pagerAdapter.getPageTitle(0));
    }

    @Override
    public void showAds() {
        // Only starts the load. adRootLayout turns visible when onAdLoaded() runs.
        loadMainAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyBanners(adLayout);
        EventBusRegistrar.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(HomeEvent homeEvent) {
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
