/*
 * Drives the detail page for one store background. It reads the item from the launching intent and
 * shows its images if they are on disk, or else downloads and unzips its archive. Once the item is
 * free, the user can apply it. A locked item is unlocked through a rewarded ad. The reward, or a
 * failed ad load or show, stores a ten-minute expiry in the preferences JSON list that
 * StoreBackgroundLoader reads. The current item, the download task and the pending-ad flag are
 * shared state. handleIntent must run before any click.
 */
package com.valrerex.musicvideomaker.materiallibrary.presenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.leo618.zip.IZipCallback;
import com.leo618.zip.ZipManager;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.ad.AdConfig;
import com.valrerex.musicvideomaker.ad.InterstitialAdManager;
import com.valrerex.musicvideomaker.ad.RewardedAdManager;
import com.valrerex.musicvideomaker.common.view.LoadingDialog;
import com.valrerex.musicvideomaker.materiallibrary.StoreBackgroundActivity;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreBackground;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreBackgroundDetailsHeader;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreBackgroundDetailsItem;
import com.valrerex.musicvideomaker.pickphotos.PickPhotosActivity;
import com.valrerex.musicvideomaker.rating.RatingToUnlockDialog;

import app.photoloader.FileDownloadTask;
import storeevent.DownloadStoreBackgroundSuccessEvent;
import storeevent.StartUseStoreBackgroundEvent;
import app.storage.StorePaths;
import app.util.AppPreferences;
import app.util.CrashReporter;
import app.util.NetworkUtils;
import storeview.StoreBackgroundView;
import cache.EffectCache;
import repository.FrameRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Listening for dialog cancel lets the user back out of the loading dialog while an ad is pending.
 */
public class StoreBackgroundPresenter implements DialogInterface.OnCancelListener, RewardedAdManager.RewardedAdListener {
    private Handler handler;
    private StoreBackground storeBackground;
    private FileDownloadTask downloader;
    /**
     * True from an ad request until the ad is shown or the request is dropped; the ad callbacks
     * use it to decide whether to show loading and the ad.
     */
    private boolean rewardedAdPending;
    private LoadingDialog loadingDialog;
    private StoreBackgroundView view;

    public StoreBackgroundPresenter(StoreBackgroundView view) {
        this.view = view;
        // Main-looper handler, used to delay the work that follows a successful unzip by 100 ms.
        handler = new Handler(Looper.getMainLooper());
        loadingDialog = new LoadingDialog(view.getActivity());
        loadingDialog.setOnCancelListener(this);
    }

    /**
     * Returns true after opening the rating dialog, which happens while the rating "yes" flag in
     * preferences is unset. onFreeOrUseClicked stops on true.
     */
    private boolean checkRatingUnlocked() {
        if (!AppPreferences.getInstance().isRatingToUnlockDialogYesClicked()) {
            new RatingToUnlockDialog(view.getActivity()).show();
            return true;
        }
        return false;
    }

    private void updateActionButton() {
        if (storeBackground.isFree()) {
            view.showUseButton();
        } else {
            view.showFreeButton();
        }
    }

    private void showRewardedAd() {
        Log.i("myc", "showRewardedAd.");
        if (!NetworkUtils.isNetworkAvailable()) {
            Toast.makeText(MusicVideoMakerApplication.getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // The flag is set before loading so that onRewardedAdLoaded shows the ad as soon as it
        // arrives. The listener is registered before loadAd so this load's callbacks reach the
        // presenter.
        rewardedAdPending = true;
        RewardedAdManager.getInstance().setListener(this);
        RewardedAdManager.getInstance().loadAd();
    }

    private void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void unzipBackground(StoreBackground background, String zipFilePath) {
        Log.i("myc", "startUnzip.");
        File zipFle = new File(zipFilePath);
        if (zipFle.exists()) {
            // The archive is extracted into the folder that holds it, and on success that folder
            // becomes the item's path.
            String dest = zipFle.getParentFile().getAbsolutePath();
            ZipManager.unzip(zipFilePath, dest, new IZipCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int percentDone) {

                }

                @Override
                public void onFinish(boolean success) {
                    if (success) {
                        onDownloadSucceeded(background, zipFle, dest);
                    } else {
                        onDownloadFailed(background);
                    }
                }
            });
        } else {
            onDownloadFailed(background);
        }
    }

    /**
     * The background is saved before either branch, so it is stored whether the page posts an
     * event and closes or opens photo picking.
     */
    private void useBackground() {
        FrameRepository.getInstance().saveBackground(storeBackground);

        // When the background list page is open, an event is posted and this page closes.
        // Otherwise the effect cache position is set and photo picking starts.
        if (StoreBackgroundActivity.isOpen) {
            new StartUseStoreBackgroundEvent().post();
            view.finish();
        } else {
            EffectCache.getInstance().setPosition(4);
            PickPhotosActivity.start(view.getActivity());
        }
    }

    private void cancelDownload() {
        Log.i("myc", "cancelStoreBackground.");
        if (downloader != null) {
            downloader.cancel();
            downloader = null;
        }
    }

    private void clearBackgroundCache() {
        String bgDir = StorePaths.backgroundPath(storeBackground.getId());
        deleteRecursively(new File(bgDir));
    }

    /**
     * Deletes children before the folder, because File.delete fails on a non-empty directory.
     * Returns false when the path does not exist. Child results are ignored, so the folder delete
     * is still attempted after a partial failure.
     */
    private boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return file.delete();
        }
        File[] children = file.listFiles();
        for (File f : children) {
            deleteRecursively(f);
        }
        return file.delete();
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void startDownload() {
        if (!NetworkUtils.isNetworkAvailable()) {
            Toast.makeText(MusicVideoMakerApplication.getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();

            // Without a network the item is reset to status 1 with no path, the same state
            // onDownloadFailed leaves.
            storeBackground.setPath("");
            storeBackground.setStatus(1);

            view.hideLoading();
            return;
        }

        // Status 3 is set before the task starts, and onFreeOrUseClicked ignores clicks while it
        // holds. The success or failure path later replaces it with 2 or 1.
        storeBackground.setStatus(3);

        // Any earlier task is cancelled first, so downloader holds at most one task.
        cancelDownload();
        String url = storeBackground.getUrl();

        String path = StorePaths.backgroundFilePath(storeBackground.getId(), "background.zip");
        Log.i("myc", "url: " + url);
        Log.i("myc", "path: " + path);
        downloader = new FileDownloadTask(url, path, new FileDownloadTask.DownloadCallback() {
            @Override
            public void onSuccess(String filePath) {
                unzipBackground(storeBackground, filePath);
            }

            @Override
            public void onFailure() {
                onDownloadFailed(storeBackground);
            }
        });
        downloader.start();
    }

    private void loadBackgroundDetails() {
        Log.i("myc", "getStoreBackgroundDetails.");
        // A raw list, because it mixes one header entry with item entries: the header comes first,
        // then the files.
        List storeBackgroundDetailsList = new ArrayList<>();
        try {
            String backgroundDir = storeBackground.getPath();
            File dirFile = new File(backgroundDir);
            if (dirFile.exists()) {
                String[] imageFiles = dirFile.list();
                if (imageFiles != null && imageFiles.length > 0) {
                    StoreBackgroundDetailsHeader header = new StoreBackgroundDetailsHeader();
                    header.setName(storeBackground.getName());
                    header.setCoverUrl(storeBackground.getCoverUrl());
                    storeBackgroundDetailsList.add(header);

                    // Sorting by name fixes the display order, since File.list gives no ordering;
                    // for example "10.jpg" sorts before "2.jpg".
                    Arrays.sort(imageFiles);
                    for (int i = 0; i < imageFiles.length; i++) {
                        String imageFile = imageFiles[i];
                        String filePath = new File(dirFile, imageFile).getAbsolutePath();
                        // Subfolders are skipped, so only files become items.
                        if (!new File(filePath).isDirectory()) {
                            StoreBackgroundDetailsItem item = new StoreBackgroundDetailsItem();
                            item.setPath(filePath);
                            storeBackgroundDetailsList.add(item);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // On error the entries built so far are still shown. A missing or empty folder shows
            // an empty list.
            CrashReporter.reportException(e);
        }

        Log.i("myc", "storeBackgroundDetailsList.size(): " + storeBackgroundDetailsList.size());
        view.showBackgroundDetails(storeBackgroundDetailsList);
    }

    private void prepareBackground() {
        view.showLoading();
        // With status 2 the details come straight from disk. Any other status first wipes the
        // item's folder so the new archive unpacks into an empty folder.
        if (storeBackground.getStatus() == 2) {
            loadBackgroundDetails();
        } else {
            clearBackgroundCache();
            startDownload();
        }
    }

    private void closePage() {
        view.finish();
    }

    private void onFreeOrUseClicked() {
        Log.i("myc", "onFreeOrUseClicked.");
        if (checkRatingUnlocked()) {
            return;
        }
        // A click during a download does nothing.
        if (storeBackground.getStatus() == 3) {
            return;
        }

        if (storeBackground.isFree()) {
            Log.i("myc", "storeBackground.getStatus():" + storeBackground.getStatus());
            if (storeBackground.getStatus() == 2) {
                useBackground();
            } else {
                prepareBackground();
            }
        } else {
            showRewardedAd();
        }
    }

    private void onRewardFinished() {
        Log.i("myc", "onRewardedFinish, storeBackground: " + storeBackground);
        // 10 * 60 * 1000 = 600000 ms, so the item stays free for ten minutes from now.
        // StoreBackgroundLoader compares this time with the clock on its next load.
        long unlockTime = System.currentTimeMillis() + (10 * 60 * 1000);
        storeBackground.setExpireTime(unlockTime);

        List<StoreBackground> freeStoreBackgrounds = new ArrayList<>();
        String oldFreeStoreBackgroundsJson = AppPreferences.getInstance().getFreeStoreBackgrounds();
        if (!TextUtils.isEmpty(oldFreeStoreBackgroundsJson)) {
            List<StoreBackground> oldFreeStoreBackgrounds = new Gson().fromJson(oldFreeStoreBackgroundsJson, new TypeToken<List<StoreBackground>>() {
            }.getType());
            if (oldFreeStoreBackgrounds != null && oldFreeStoreBackgrounds.size() > 0) {
                // An older entry for the same item is removed so the new expiry replaces it. For
                // example, saved entries A and B followed by a reward for B give A, B with B's
                // fresh time. Entries for other items are kept even when they have expired.
                int position = oldFreeStoreBackgrounds.indexOf(storeBackground);
                if (position > -1) {
                    oldFreeStoreBackgrounds.remove(position);
                }
                freeStoreBackgrounds.addAll(oldFreeStoreBackgrounds);
            }
        }
        freeStoreBackgrounds.add(storeBackground);
        Log.i("myc", "freeStoreBackgrounds: " + new Gson().toJson(freeStoreBackgrounds));
        AppPreferences.getInstance().setFreeStoreBackgrounds(new Gson().toJson(freeStoreBackgrounds));

        storeBackground.setFree(true);
        updateActionButton();
    }

    /**
     * Called on download failure, a missing archive and a failed unzip. It resets the item to
     * status 1 with no path and drops the task reference.
     */
    private void onDownloadFailed(StoreBackground background) {
        Log.i("myc", "onStoreBackgroundDownloadFailed.");
        downloader = null;
        background.setPath("");
        background.setStatus(1);
        Toast.makeText(MusicVideoMakerApplication.getContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();

        view.hideLoading();
    }

    private void onDownloadSucceeded(final StoreBackground background, final File zipFle, String dest) {
        Log.i("myc", "onStoreBackgroundDownloadSuccess.");
        downloader = null;

        background.setPath(dest);
        background.setStatus(2);
        // The item is stored with its new folder and status 2, and an event is posted, before the
        // archive is removed.
        FrameRepository.getInstance().saveBackground(background);
        new DownloadStoreBackgroundSuccessEvent().post();

        // After a 100 ms delay on the main thread, the archive is deleted and the details are
        // loaded. The isActive check skips the view when the page is no longer active.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (zipFle.exists()) {
                        zipFle.delete();
                    }
                } catch (Throwable e) {
                    CrashReporter.reportException(e);
                }
                if (view.isActive()) {
                    loadBackgroundDetails();
                }
            }
        }, 100);
    }


    public void onViewClick(int viewId) {
        if (viewId == R.id.back_view) {
            closePage();
        } else if (viewId == R.id.free_or_use_layout) {
            onFreeOrUseClicked();
        }
    }

    @Override
    public void onRewardedAdLoading() {
        // The dialog is hidden, then shown again only when this presenter still has a request
        // pending, so a load it did not ask for leaves no dialog up.
        hideLoading();
        Log.i("myc", "onRewardedAdLoading: " + rewardedAdPending);
        if (rewardedAdPending) {
            showLoading();
        }
    }

    @Override
    public void onRewardedAdFailedToLoad() {
        Log.i("myc", "onRewardedAdFailedToLoad.");
        rewardedAdPending = false;
        hideLoading();
        RewardedAdManager.getInstance().removeListener();
        //unlock StoreBackground when ad is failed to load
        onRewardFinished();
    }

    @Override
    public void onRewardedAdFailedToShow() {
        Log.i("myc", "onRewardedAdFailedToShow.");
        //hide loading dialog
        hideLoading();
        RewardedAdManager.getInstance().removeListener();
        //unlock StoreBackground when ad is failed to show
        onRewardFinished();
    }

    @Override
    public void onRewardedAdLoaded() {
        hideLoading();
        Log.i("myc", "onRewardedAdLoaded: " + rewardedAdPending);
        // The flag is cleared before showing, so a second loaded callback does not show the ad
        // again.
        if (rewardedAdPending) {
            rewardedAdPending = false;
            RewardedAdManager.getInstance().showAd(view.getActivity());
        }
    }

    @Override
    public void onRewardedAdClosed() {
        Log.i("myc", "onRewardedAdClosed.");
        //hide loading dialog
        hideLoading();
        // Closing the ad without a reward only detaches the listener, and the item stays locked.
        RewardedAdManager.getInstance().removeListener();
    }

    @Override
    public void onUserEarnedReward() {
        Log.i("myc", "onUserEarnedReward.");
        //hide loading dialog
        hideLoading();
        RewardedAdManager.getInstance().removeListener();
        onRewardFinished();
    }

    @Override
    public void onRewardedAdOpened() {
        Log.i("myc", "onRewardedAdOpened.");
    }

    public void handleIntent(Intent intent) {
        if (intent == null) {
            view.finish();
            return;
        }
        // The extra must hold a serialized StoreBackground; a missing intent or extra closes the
        // page.
        storeBackground = (StoreBackground) intent.getSerializableExtra("STORE_BACKGROUND");
        if (storeBackground == null) {
            view.finish();
            return;
        }

        // The button is set from the free flag before preparing, so it is correct even while the
        // download runs.
        updateActionButton();
        prepareBackground();

        if (AdConfig.isAdEnabled()) {
            InterstitialAdManager.getInstance().loadAd(view.getActivity());
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Log.i("myc", "onCancel.");
        // Cancelling the loading dialog drops the pending request, so a later load does not open
        // the ad.
        rewardedAdPending = false;
        RewardedAdManager.getInstance().removeListener();
    }

    public void onDestroy() {
        cancelDownload();
        // The listener is detached here only while a request is pending; the download is cancelled
        // in every case.
        if (rewardedAdPending) {
            rewardedAdPending = false;
            RewardedAdManager.getInstance().removeListener();
        }
    }
}
