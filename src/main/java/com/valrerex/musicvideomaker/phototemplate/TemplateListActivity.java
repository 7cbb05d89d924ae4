/*
 * Shows the template list in a two-column staggered grid, backed by a TemplateListPresenter that
 * is initialised from the launching intent and refreshed on every resume. Adapter item callbacks
 * and the back click go to the presenter, which sends data back through showTemplates and
 * notifyTemplatesChanged and asks for a banner through reloadAd. The banner is a collapsible
 * bottom AdMob banner: one primary unit and, after a failure, one fallback unit. Its container
 * stays hidden until an ad loads.
 */
package com.valrerex.musicvideomaker.phototemplate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseActivity;
import com.valrerex.musicvideomaker.phototemplate.adapter.TemplateListAdapter;
import com.valrerex.musicvideomaker.phototemplate.bean.Template;
import com.valrerex.musicvideomaker.phototemplate.bean.TemplateAll;
import com.valrerex.musicvideomaker.phototemplate.presenter.TemplateListPresenter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

import storeevent.StartUseStoreTemplatesEvent;
import app.shape.base.HomeEvent;
import template.editor.TemplateListView;
import app.util.ScreenUtils;

import java.util.List;
import java.util.UUID;

import bus.EventBusRegistrar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TemplateListActivity extends BaseActivity implements TemplateListView {

    private RecyclerView recyclerView;
    private TemplateListAdapter adapter;
    private TemplateListPresenter presenter;

    /**
     * adRootLayout is the container made visible once an ad loads; adLayout receives the AdView
     * itself.
     */
    private RelativeLayout adRootLayout, adLayout;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.onToolbarClick(v.getId());
        }
    };

    /**
     * Maps the three adapter callbacks onto presenter calls; a template click asks the presenter
     * to download that template.
     */
    private TemplateListAdapter.ItemListener adapterListener = new TemplateListAdapter.ItemListener() {
        @Override
        public void onOpenMainClick() {
            presenter.openMainOrFinish();
        }

        @Override
        public void onOpenStoreClick() {
            presenter.openStore();
        }

        @Override
        public void onTemplateClick(Template template) {
            presenter.downloadTemplate(template);
        }
    };

    private void init() {
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        EventBusRegistrar.register(this);
        presenter = new TemplateListPresenter(this);
        presenter.init(getIntent());
    }

    private void initViews() {
        setContentView(R.layout.activity_template_list);

        findViewById(R.id.back_view).setOnClickListener(clickListener);

        recyclerView = findViewById(R.id.template_list_view);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new TemplateListAdapter(this);
        adapter.setItemListener(adapterListener);
        recyclerView.setAdapter(adapter);

        adRootLayout = findViewById(R.id.ad_root_layout);
        adLayout = findViewById(R.id.ad_layout);
    }

    private void loadCollapsibleAd() {
        // Called before each new AdView is added, so adLayout gets a fresh banner on each load.
        destroyBanners(adLayout);
        // Adaptive banner width is in dp: screen width in pixels divided by density, truncated by
        // the int cast. For example, 1080 / 2.75 = 392.7 gives 392.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (ScreenUtils.getScreenWidth() / getResources().getDisplayMetrics().density));

        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        // A new random UUID is created for each request, so no two requests share a
        // collapsible_request_id.
        extras.putString("collapsible_request_id", UUID.randomUUID().toString());

        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        AdView adView = new AdView(TemplateListActivity.this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        // The container becomes visible only from onAdLoaded(). A failure moves on to the second unit once.
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                adRootLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The fallback's listener has no failure handler, so a second failure ends the
                // retries and leaves the container as it was.
                loadFallbackAd();
            }

        });
        // The view is added straight after the load starts, but nothing shows until onAdLoaded
        // makes adRootLayout visible.
        adView.loadAd(adRequest);
        adLayout.addView(adView);
    }

    private void loadFallbackAd() {
        destroyBanners(adLayout);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (ScreenUtils.getScreenWidth() / getResources().getDisplayMetrics().density));

        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        extras.putString("collapsible_request_id", UUID.randomUUID().toString());
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        AdView adView = new AdView(TemplateListActivity.this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adRootLayout.setVisibility(View.VISIBLE);
            }

        });
        adView.loadAd(adRequest);
        adLayout.addView(adView);
    }

    @Override
    public void notifyTemplatesChanged() {
        adapter.notifyTemplatesChanged();
    }

    @Override
    public void reloadAd() {
        // In this class, the presenter's reloadAd is the only path that starts a banner load.
        loadCollapsibleAd();
    }

    public static void start(Context context, int from) {
        Intent intent = new Intent(context, TemplateListActivity.class);
        // The caller's origin travels as the FROM extra; the whole intent is handed to
        // presenter.init.
        intent.putExtra("FROM", from);
        context.startActivity(intent);
    }

    @Override
    public void showTemplates(List<TemplateAll> templates) {
        adapter.setTemplates(templates);
    }

    @Override
    public Activity getActivity() {
        return TemplateListActivity.this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(HomeEvent event) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate.
        presenter.refreshTemplates();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartUseStoreTemplatesEvent(StartUseStoreTemplatesEvent event) {
        // Forwards the store event to the presenter's own onResume, not the activity lifecycle.
        presenter.onResume();
    }

    @Override
    protected void onDestroy() {
        // Banners are destroyed before super.onDestroy; bus unregistration comes before the
        // presenter's teardown, so no event reaches it afterwards.
        destroyBanners(adLayout);
        super.onDestroy();
        EventBusRegistrar.unregister(this);
        presenter.onDestroy();
    }
}
