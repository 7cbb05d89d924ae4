/*
 * Shows one native ad in a RelativeLayout using the native_ad_2 layout, which has media or image,
 * icon, headline and call-to-action views but no body view. A NativeAdLoader given through
 * setNativeAdLoader delivers ads to populateAdView through its listener. refreshAd triggers a
 * load, and detaching from the window destroys the loader. Each bound ad replaces the previous
 * one, applies the configured height and margins, and ends by calling the AdBoundCallback.
 */
package com.valrerex.musicvideomaker.ad.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.ad.NativeAdLoader;
import com.valrerex.musicvideomaker.ad.NativeAdLoader.NativeAdLoadListener;

import java.util.List;

import logging.ErrorLogger;

public class NativeAd2View extends RelativeLayout {
      private NativeAdLoader nativeAdLoader;
      private AdBoundCallback callback;
      /**
       * Read only inside populateAdView; a height of zero or less leaves the inflated layout's own
       * params in use, and then the margins are ignored.
       */
      private int height, marginLeft, marginTop, marginRight, marginBottom;

      public NativeAd2View(Context context) {
            super(context);
      }

      public NativeAd2View(Context context, AttributeSet attrs) {
            super(context, attrs);
      }

      public NativeAd2View(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
      }

      /**
       * Returns early on a null ad, leaving the currently shown ad untouched; otherwise rebuilds
       * the whole ad view from scratch.
       */
      private void populateAdView(NativeAd nativeAd) {
            if (nativeAd == null) {
                  return;
            }
            // Remove all views
            removeAllViews();
            // Inflate ad view with layout
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            // Inflating against this parent without attaching yields RelativeLayout params from
            // the XML; the earlier removeAllViews ensures only the new ad view remains as a child.
            NativeAdView adView = (NativeAdView) layoutInflater.inflate(R.layout.native_ad_2, this, false);

            // Handle view size
            if (height > 0) {
                  // Example: height 250 with marginLeft 8 and marginRight 8 gives a view 250 px
                  // tall that fills the width minus 8 px on each side.
                  LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
                  // Handle margins
                  params.leftMargin = marginLeft;
                  params.topMargin = marginTop;
                  params.rightMargin = marginRight;
                  params.bottomMargin = marginBottom;
                  addView(adView, params);
            } else {
                  addView(adView);
            }

            // Handle ad media
            MediaContent mediaContent = nativeAd.getMediaContent();
            ImageView imageView = adView.findViewById(R.id.image_view);
            MediaView mediaView = adView.findViewById(R.id.media_view);
            // A video ad uses the MediaView and hides the ImageView; otherwise the ImageView is
            // registered and the MediaView hidden, so exactly one is shown.
            if (mediaContent != null && mediaContent.hasVideoContent()) {
                  adView.setMediaView(mediaView);
                  imageView.setVisibility(GONE);
            } else {
                  adView.setImageView(imageView);
                  mediaView.setVisibility(GONE);
                  List<NativeAd.Image> images = nativeAd.getImages();
                  if (images != null && images.size() > 0) {
                        // Stops at the first image whose drawable is non-null; images that are
                        // null or lack a drawable are skipped, and an empty or null list leaves
                        // the ImageView as inflated.
                        for (int i = 0; i < images.size(); i++) {
                              NativeAd.Image image = images.get(i);
                              if (image != null) {
                                    Drawable drawable = image.getDrawable();
                                    if (drawable != null) {
                                          imageView.setImageDrawable(drawable);
                                          break;
                                    }
                              }
                        }
                  }
            }

            // Handle other views
            adView.setIconView(adView.findViewById(R.id.icon_view));
            adView.setHeadlineView(adView.findViewById(R.id.headline_view));
            adView.setCallToActionView(adView.findViewById(R.id.call_to_action_view));
            // Hides the icon view when either the icon or its drawable is missing; a fresh
            // inflation per bind resets this for later ads.
            NativeAd.Image icon = nativeAd.getIcon();
            if (icon != null) {
                  Drawable drawable = icon.getDrawable();

                  if (drawable != null) {
                        ((ImageView) adView.getIconView()).setImageDrawable(drawable);
                  } else {
                        adView.getIconView().setVisibility(GONE);
                  }
            } else {
                  adView.getIconView().setVisibility(GONE);
            }
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            // Runs after all asset views are registered and populated, so the ad is bound to the
            // finished view.
            adView.setNativeAd(nativeAd);

            // Callback to notify ad was bound
            if (callback != null) {
                  // Fires only after a successful bind; a null ad never reaches this point.
                  callback.onAdBound();
            }
      }

      /**
       * Refresh ad
       */
      public void refreshAd() {
            try {
                  if (nativeAdLoader != null) {
                        // A no-op until a loader has been set; failures are logged instead of
                        // thrown.
                        nativeAdLoader.loadAd();
                  }
            } catch (Exception e) {
                  ErrorLogger.log(e);
            }
      }

      @Override
      protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            try {
                  if (nativeAdLoader != null) {
                        // Destroys the loader on detach but keeps the reference, so refreshAd
                        // afterwards still calls into that same loader.
                        nativeAdLoader.destroy();
                  }
            } catch (Exception e) {
                  ErrorLogger.log(e);
            }
      }

      public void setCallback(AdBoundCallback adBoundCallback) {
            this.callback = adBoundCallback;
      }

      /**
       * Config native ad height
       *
       * @param height native ad height
       */
      public void setHeight(int height) {
            this.height = height;
      }

      /**
       * Config margin bottom
       *
       * @param bottom margin bottom
       */
      public void setMarginBottom(int bottom) {
            this.marginBottom = bottom;
      }

      /**
       * Config margin left
       *
       * @param left margin left
       */
      public void setMarginLeft(int left) {
            this.marginLeft = left;
      }

      /**
       * Config margin right
       *
       * @param right margin right
       */
      public void setMarginRight(int right) {
            this.marginRight = right;
      }

      /**
       * Config margin top
       *
       * @param top margin top
       */
      public void setMarginTop(int top) {
            this.marginTop = top;
      }

      /**
       * Add a native ad loader to generate ad
       *
       * @param nativeAdLoader native ad loader
       */
      public void setNativeAdLoader(NativeAdLoader nativeAdLoader) {
            try {
                  this.nativeAdLoader = nativeAdLoader;
                  // The listener replaces any earlier one on the loader and routes every delivered
                  // ad into populateAdView, logging binding errors.
                  nativeAdLoader.setNativeAdLoadListener(new NativeAdLoadListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                              try {
                                    populateAdView(nativeAd);
                              } catch (Exception e) {
                                    ErrorLogger.log(e);
                              }
                        }
                  });
            } catch (Exception e) {
                  ErrorLogger.log(e);
            }
      }

      /**
       * Ad bound callback
       */
      public interface AdBoundCallback {
            /**
             * Notify ad was bound
             */
            void onAdBound();
      }
}
