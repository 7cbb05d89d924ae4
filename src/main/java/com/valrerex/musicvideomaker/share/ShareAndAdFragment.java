/*
 * Shows share targets together with a native ad, and hands share handling to a ShareHelper created
 * with this fragment as its host. Clicks on the six share layouts go to the helper as view ids.
 * ImageShareTask events from EventBus are passed to it through setFilePath on the main thread.
 * When showAd runs, the NativeAd2View gets the shared AdManager loader and starts a load, and the
 * view is made visible once an ad is bound.
 */
package com.valrerex.musicvideomaker.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.ad.AdManager;
import com.valrerex.musicvideomaker.ad.view.NativeAd2View;
import com.valrerex.musicvideomaker.base.BaseFragment;

import share.ImageShareTask;

import sharepage.ShareHost;

import app.share.ShareHelper;

import bus.EventBusRegistrar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareAndAdFragment extends BaseFragment implements ShareHost {
      private NativeAd2View nativeAdView;
      private ShareHelper presenter;

      /**
       * One listener serves all six share layouts; the helper tells them apart by view id.
       */
      private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  presenter.handleClick(v.getId());
            }
      };

      /**
       * Makes the ad container visible only after NativeAd2View reports a bound ad; until then it
       * keeps the visibility set by the layout.
       */
      private NativeAd2View.AdBoundCallback adCallback = new NativeAd2View.AdBoundCallback() {
            @Override
            public void onAdBound() {
                  nativeAdView.setVisibility(View.VISIBLE);
            }
      };

      @Override
      public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Registration happens with the view; the matching unregister is in onDestroyView.
            EventBusRegistrar.register(this);
            return inflater.inflate(R.layout.fragment_share_and_ad, container, false);
      }

      @Override
      public void onDestroyView() {
            super.onDestroyView();
            EventBusRegistrar.unregister(this);
      }

      @Override
      public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Click listeners and nativeAdView are set before the presenter starts, so a
            // showAd call from the presenter finds the view assigned.
            setup();
      }

      private void setup() {
            // Setup all click listeners
            setupClickListeners();
            // Init presenter
            initPresenter();
      }

      private void initPresenter() {
            presenter = new ShareHelper(this);
            presenter.continueAfterAd();
      }

      private void setupClickListeners() {
            requireView().findViewById(R.id.instagram_layout).setOnClickListener(clickListener);
            requireView().findViewById(R.id.facebook_layout).setOnClickListener(clickListener);
            requireView().findViewById(R.id.messenger_layout).setOnClickListener(clickListener);
            requireView().findViewById(R.id.twitter_layout).setOnClickListener(clickListener);
            requireView().findViewById(R.id.whatsapp_layout).setOnClickListener(clickListener);
            requireView().findViewById(R.id.other_layout).setOnClickListener(clickListener);

            // The bound callback is attached here, before showAd installs a loader, so the first
            // bound ad already triggers it.
            nativeAdView = requireView().findViewById(R.id.ad_view);
            nativeAdView.setCallback(adCallback);
      }

      @Override
      public void showAd() {
            // The loader must be installed before refreshAd, which does nothing without one.
            nativeAdView.setNativeAdLoader(AdManager.getInstance().getNativeAdLoader());
            nativeAdView.refreshAd();
      }

      /**
       * Delivered by EventBus on the main thread, and only while this fragment is registered,
       * between onCreateView and onDestroyView.
       */
      @Subscribe(threadMode = ThreadMode.MAIN)
      public void onSaveFinishEvent(ImageShareTask saveFinishEvent) {
            presenter.setFilePath(saveFinishEvent);
      }

      /**
       * Creates the fragment without arguments; all setup happens later in the view lifecycle.
       */
      public static ShareAndAdFragment newInstance() {
            return new ShareAndAdFragment();
      }
}
