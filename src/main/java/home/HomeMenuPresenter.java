/*
 * Drives the home menu. It turns menu clicks into screen launches behind a permission check, shows
 * ads and the consent prompt on start, and decides when to ask for a rating. It also runs a
 * watch-a-rewarded-ad flow that hides ads for ten minutes. That flow ties together rewardPending,
 * the loading dialog and rewardListener: watchAdToRemoveAds sets the flag and registers the
 * listener, the listener shows the ad once loaded, and cancelling the dialog or an ending callback
 * detaches it.
 */
package home;

import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import homeview.HomeScreen;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.ad.AdConfig;
import com.valrerex.musicvideomaker.ad.InterstitialAdManager;
import com.valrerex.musicvideomaker.ad.RewardedAdManager;
import com.valrerex.musicvideomaker.common.view.CommonDialog;
import com.valrerex.musicvideomaker.common.view.LoadingDialog;
import com.valrerex.musicvideomaker.materiallibrary.StoreActivity;
import com.valrerex.musicvideomaker.mystudio.MyStudioActivity;
import com.valrerex.musicvideomaker.phototemplate.TemplateListActivity;
import com.valrerex.musicvideomaker.pickphotos.PickPhotosActivity;
import com.valrerex.musicvideomaker.rating.RatingDialog;
import com.valrerex.musicvideomaker.settings.SettingsActivity;

import app.util.AppPreferences;
import app.util.NetworkUtils;
import app.util.ReadMediaPermissionHelper;
import app.util.StoragePermissionHelper;

import cache.EffectCache;

import consent.ConsentManager;

public class HomeMenuPresenter {

    /**
     * True from the user's request for a reward ad until the ad is shown, fails to load or the
     * loading dialog is cancelled; the loading and loaded callbacks act only while it is set.
     */
    private boolean rewardPending;

    private HomeScreen host;

    private LoadingDialog loadingDialog;

    /**
     * Cancelling the loading dialog abandons the request: clearing the flag stops a later load
     * from popping the ad, and the listener is detached.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            Log.i("myc","onCancel.");
            rewardPending = false;
            RewardedAdManager.getInstance().removeListener();
        }
    };

    /**
     * Registered only by watchAdToRemoveAds. Failure, close and reward callbacks each detach it
     * from the manager.
     */
    private RewardedAdManager.RewardedAdListener rewardListener = new RewardedAdManager.RewardedAdListener() {
        @Override
        public void onRewardedAdLoading() {
            // Dismiss and then show again only while pending, so after a cancel the spinner stays
            // hidden.
            dismissLoading();
            Log.i("myc","onRewardedAdLoading: "+rewardPending);
            if(rewardPending){
                showLoading();
            }
        }

        @Override
        public void onRewardedAdLoaded() {
            dismissLoading();
            Log.i("myc","onRewardedAdLoaded: "+rewardPending);
            if(rewardPending){
                // Clear the flag before showing, so a second loaded callback does not show the ad
                // again.
                rewardPending = false;
                RewardedAdManager.getInstance().showAd(host.getActivity());
            }
        }

        @Override
        public void onRewardedAdFailedToLoad() {
            Log.i("myc","onRewardedAdFailedToLoad.");
            rewardPending = false;
            dismissLoading();
            RewardedAdManager.getInstance().removeListener();
            // A failed load, a failed show and an earned reward all grant the same ad-free window.
            grantAdFreeWindow();
        }

        @Override
        public void onRewardedAdOpened() {
            Log.i("myc","onRewardedAdOpened.");
        }

        @Override
        public void onRewardedAdFailedToShow() {
            Log.i("myc","onRewardedAdFailedToShow.");
            dismissLoading();
            RewardedAdManager.getInstance().removeListener();
            grantAdFreeWindow();
        }

        @Override
        public void onRewardedAdClosed() {
            Log.i("myc","onRewardedAdClosed.");
            dismissLoading();
            // Closing only detaches the listener; no window is granted here.
            RewardedAdManager.getInstance().removeListener();
        }

        private void grantAdFreeWindow() {
            // 10 * 60 * 1000 = 600,000 ms, ten minutes from now, stored as an absolute end time
            // before the pro and ad views are hidden at once.
            final long endTime = System.currentTimeMillis() + 10 * 60 * 1000L;
            AppPreferences.getInstance().setRemoveAllAdEndTime(endTime);
            host.hideProAndAds();
        }

        @Override
        public void onUserEarnedReward() {
            Log.i("myc","onUserEarnedReward.");
            dismissLoading();
            RewardedAdManager.getInstance().removeListener();
            grantAdFreeWindow();
        }
    };

    public HomeMenuPresenter(HomeScreen host){
        this.host = host;
        // One loading dialog per presenter, reused by showLoading and dismissLoading.
        loadingDialog = new LoadingDialog(host.getActivity());
        loadingDialog.setOnCancelListener(cancelListener);
    }

    public void showAds() {
        // The pro and ad views and the interstitial load depend on ads being enabled; the consent
        // check and the rewarded preload run either way.
        if (AdConfig.isAdEnabled()) {
            host.showProAndAds();
            InterstitialAdManager.getInstance().loadAd(host.getActivity());
        }
        showConsentForm();
        // Preload without registering a listener, so this load's callbacks do not reach
        // rewardListener.
        loadRewardedAd();
    }

    public void exit(){
        host.finish();
    }

    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every result goes to both helpers, whatever the API level.
        StoragePermissionHelper.onRequestPermissionsResult(host.getActivity(), requestCode, permissions, grantResults);
        ReadMediaPermissionHelper.onRequestPermissionsResult(host.getActivity(), requestCode, permissions, grantResults);
    }

    /**
     * Needs neither yes recorded and at least three successful saves. The first qualifying call
     * stamps the time and asks whether the user is satisfied. Later calls, more than a day after
     * that, open the rating dialog if it was never shown or was last shown over a day ago.
     * Example: satisfied asked 30 hours ago and no rating time stored, so the rating dialog opens.
     */
    public void maybeShowRating() {
        boolean ratingYesClicked = AppPreferences.getInstance().isRatingDialogYesClicked();
        boolean ratingToUnlockYesClicked = AppPreferences.getInstance().isRatingToUnlockDialogYesClicked();
        int saveSuccessCount = AppPreferences.getInstance().getSaveSuccessCount();

        // Example: a save count of 2 returns here without showing anything.
        boolean shouldShowRatingDialog = !ratingYesClicked && !ratingToUnlockYesClicked && saveSuccessCount >= 3;
        if (!shouldShowRatingDialog) {
            return;
        }

        long satisfiedDialogShowTime = AppPreferences.getInstance().getSatisfiedDialogShowTime();
        if (satisfiedDialogShowTime > 0) {
            long now = System.currentTimeMillis();
            // 24*60*60*1000 = 86,400,000 ms, one day.
            if (now - satisfiedDialogShowTime > 24*60*60*1000L) {
                long ratingDialogShowTime = AppPreferences.getInstance().getRatingDialogShowTime();
                if (ratingDialogShowTime > 0) {
                    if (now - ratingDialogShowTime > 1*24*60*60*1000L) {
                        RatingDialog dialog = new RatingDialog(host.getActivity());
                        dialog.show();
                    }
                } else {
                    // The rating dialog has not been shown yet
                    RatingDialog dialog = new RatingDialog(host.getActivity());
                    dialog.show();
                }
            }
        } else {
            // First time: ask whether the user is satisfied
            AppPreferences.getInstance().setSatisfiedDialogShowTime(System.currentTimeMillis());
            // The show time was stored before building the dialog, so this branch runs only once
            // even if the user dismisses it.
            new CommonDialog(host.getActivity())
                    .setMessage(R.string.rating_satisfied_message)
                    .setNegativeButton(R.string.common_no)
                    .setPositiveButton(R.string.common_yes)
                    .setOnConfirmListener(new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Only confirm opens the rating dialog.
                            RatingDialog dialog = new RatingDialog(host.getActivity());
                            dialog.show();
                        }
                    })
                    .show();
        }
    }

    private void loadRewardedAd() {
        RewardedAdManager.getInstance().loadAd();
    }

    public void onMenuItemClick(int viewId){
        // A view id not listed here does nothing.
        switch (viewId){
            case R.id.photo_template_layout:
                openPhotoTemplates();
                break;
            case R.id.photo_collage_layout:
                openPhotoCollage();
                break;
            case R.id.photo_freestyle_layout:
                openPhotoFreestyle();
                break;
            case R.id.music_video_layout:
                openMusicVideo();
                break;
            case R.id.my_studio_layout:
                openMyStudio();
                break;
            case R.id.material_library_layout:
                openMaterialLibrary();
                break;
            case R.id.pro_view:
                showRemoveAdsDialog();
                break;
            case R.id.settings_view:
                openSettings();
                break;
        }
    }

    private void openPhotoFreestyle(){
        // Below API 33 the storage permission is checked, from 33 on the media-read permission.
        // Without it, this click only requests the permission and opens nothing.
        if (Build.VERSION.SDK_INT < 33) {
            if (StoragePermissionHelper.hasPermission(host.getActivity())) {
                // The position is set before the picker starts: collage uses 1, freestyle 2,
                // templates 3 and music video 4.
                EffectCache.getInstance().setPosition(2);
                PickPhotosActivity.start(host.getActivity());
            } else {
                StoragePermissionHelper.requestPermission(host.getActivity());
            }
        } else {
            if (ReadMediaPermissionHelper.hasPermission(host.getActivity())) {
                EffectCache.getInstance().setPosition(2);
                PickPhotosActivity.start(host.getActivity());
            } else {
                ReadMediaPermissionHelper.requestPermission(host.getActivity());
            }
        }
    }

    private void openPhotoCollage() {
        if (Build.VERSION.SDK_INT < 33) {
            if (StoragePermissionHelper.hasPermission(host.getActivity())) {
                EffectCache.getInstance().setPosition(1);
                PickPhotosActivity.start(host.getActivity());
            } else {
                StoragePermissionHelper.requestPermission(host.getActivity());
            }
        } else {
            if (ReadMediaPermissionHelper.hasPermission(host.getActivity())) {
                EffectCache.getInstance().setPosition(1);
                PickPhotosActivity.start(host.getActivity());
            } else {
                ReadMediaPermissionHelper.requestPermission(host.getActivity());
            }
        }
    }

    private void openMusicVideo() {
        if (Build.VERSION.SDK_INT < 33) {
            if (StoragePermissionHelper.hasPermission(host.getActivity())) {
                EffectCache.getInstance().setPosition(4);
                PickPhotosActivity.start(host.getActivity());
            } else {
                StoragePermissionHelper.requestPermission(host.getActivity());
            }
        } else {
            if (ReadMediaPermissionHelper.hasPermission(host.getActivity())) {
                EffectCache.getInstance().setPosition(4);
                PickPhotosActivity.start(host.getActivity());
            } else {
                ReadMediaPermissionHelper.requestPermission(host.getActivity());
            }
        }
    }

    private void openPhotoTemplates() {
        if (Build.VERSION.SDK_INT < 33) {
            if (StoragePermissionHelper.hasPermission(host.getActivity())) {
                EffectCache.getInstance().setPosition(3);
                // Templates open their own list, started with 1, instead of the photo picker.
                TemplateListActivity.start(host.getActivity(), 1);
            } else {
                StoragePermissionHelper.requestPermission(host.getActivity());
            }
        } else {
            if (ReadMediaPermissionHelper.hasPermission(host.getActivity())) {
                EffectCache.getInstance().setPosition(3);
                TemplateListActivity.start(host.getActivity(), 1);
            } else {
                ReadMediaPermissionHelper.requestPermission(host.getActivity());
            }
        }
    }

    private void openMyStudio() {
        if (Build.VERSION.SDK_INT < 33) {
            if (StoragePermissionHelper.hasPermission(host.getActivity())) {
                // My Studio, the material library and settings need the same permission but set no
                // position.
                MyStudioActivity.start(host.getActivity());
            } else {
                StoragePermissionHelper.requestPermission(host.getActivity());
            }
        } else {
            if (ReadMediaPermissionHelper.hasPermission(host.getActivity())) {
                MyStudioActivity.start(host.getActivity());
            } else {
                ReadMediaPermissionHelper.requestPermission(host.getActivity());
            }
        }
    }

    private void openMaterialLibrary() {
        if (Build.VERSION.SDK_INT < 33) {
            if (StoragePermissionHelper.hasPermission(host.getActivity())) {
                StoreActivity.start(host.getActivity());
            } else {
                StoragePermissionHelper.requestPermission(host.getActivity());
            }
        } else {
            if (ReadMediaPermissionHelper.hasPermission(host.getActivity())) {
                StoreActivity.start(host.getActivity());
            } else {
                ReadMediaPermissionHelper.requestPermission(host.getActivity());
            }
        }
    }

    private void showRemoveAdsDialog() {
        new CommonDialog(host.getActivity())
                .setMessage(R.string.watching_a_video_ad_to_remove_all_ad)
                .setOnConfirmListener(new CommonDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Only confirm starts the reward ad flow.
                        watchAdToRemoveAds();
                    }
                })
                .show();
    }

    private void openSettings() {
        if (Build.VERSION.SDK_INT < 33) {
            if (StoragePermissionHelper.hasPermission(host.getActivity())) {
                SettingsActivity.start(host.getActivity());
            } else {
                StoragePermissionHelper.requestPermission(host.getActivity());
            }
        } else {
            if (ReadMediaPermissionHelper.hasPermission(host.getActivity())) {
                SettingsActivity.start(host.getActivity());
            } else {
                ReadMediaPermissionHelper.requestPermission(host.getActivity());
            }
        }
    }

    private void showConsentForm() {
        boolean canShowAd = AdConfig.isAdEnabled();
        Log.i("ump","canShowAd: "+canShowAd);
        if (canShowAd) {
            // The consent update is requested only when ads are enabled.
            ConsentManager.getInstance().requestConsentInfoUpdate(host.getActivity());
        }
    }

    private void watchAdToRemoveAds() {
        // With no network a toast shows and neither the flag nor the listener is set.
        if (!NetworkUtils.isNetworkAvailable()) {
            Toast.makeText(MusicVideoMakerApplication.getAppContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
        } else {
            rewardPending = true;
            // Register the listener before loading so the callbacks from this load reach it.
            RewardedAdManager.getInstance().setListener(rewardListener);
            RewardedAdManager.getInstance().loadAd();
        }
    }

    private void showLoading(){
        if (loadingDialog != null) {
            // The isShowing guards keep show and dismiss from running twice when callbacks repeat.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    private void dismissLoading(){
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }
}
