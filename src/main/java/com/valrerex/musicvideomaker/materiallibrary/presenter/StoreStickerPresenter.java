/*
 * Drives the sticker detail screen: handleIntent takes the StoreSticker from the intent, shows it,
 * picks the action button, and either lists files already on disk or downloads and unzips the
 * sticker pack. The action button passes a rating gate, then either uses the sticker, starts a
 * download, or requests a rewarded ad. A reward, or an ad that fails to load or show, unlocks the
 * sticker for a limited time and records the expiry in preferences. The storeSticker field is
 * shared by every step and must be set by handleIntent first; onDestroy stops a running download
 * and detaches from the ad manager.
 */
package com.valrerex.musicvideomaker.materiallibrary.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.leo618.zip.IZipCallback;
import com.leo618.zip.ZipManager;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.ad.AdConfig;
import com.valrerex.musicvideomaker.ad.InterstitialAdManager;
import com.valrerex.musicvideomaker.ad.RewardedAdManager;
import com.valrerex.musicvideomaker.common.view.LoadingDialog;
import com.valrerex.musicvideomaker.materiallibrary.StoreStickerActivity;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreSticker;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreStickerDetails;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreStickerDetailsHeader;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreStickerDetailsItem;
import com.valrerex.musicvideomaker.pickphotos.PickPhotosActivity;
import com.valrerex.musicvideomaker.rating.RatingToUnlockDialog;

import cache.EffectCache;
import contract.StoreStickerDetailView;
import storeevent.DownloadStoreStickerSuccessEvent;
import storeevent.StartUseStoreStickerEvent;
import app.photoloader.FileDownloadTask;
import repository.FrameRepository;
import app.storage.StorePaths;
import app.util.AppPreferences;
import app.util.CrashReporter;
import app.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StoreStickerPresenter implements DialogInterface.OnCancelListener, RewardedAdManager.RewardedAdListener {

    private StoreStickerDetailView view;
    private FileDownloadTask downloadTask;
    private Handler handler;
    private StoreSticker storeSticker;
    private LoadingDialog loadingDialog;
    /**
     * Set when a rewarded ad has been requested and not yet shown, failed or cancelled. It decides
     * whether loading callbacks show the dialog and whether a loaded ad gets shown.
     */
    private boolean awaitingRewardedAd;

    public StoreStickerPresenter(StoreStickerDetailView view) {
        this.view = view;
        // Bound to the main looper, so the delayed cleanup after a successful unzip runs on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
        loadingDialog = new LoadingDialog(view.getActivity());
        // Cancelling the loading dialog calls onCancel, which abandons a pending rewarded ad
        // request.
        loadingDialog.setOnCancelListener(this);
    }

    /**
     * Returns true after showing the rating dialog when the rating-unlock answer has not been
     * recorded as yes. The caller then stops, so no action runs until that preference is set.
     */
    private boolean showRatingDialogIfLocked() {
        if (!AppPreferences.getInstance().isRatingToUnlockDialogYesClicked()) {
            RatingToUnlockDialog dialog = new RatingToUnlockDialog(view.getActivity());
            dialog.show();
            return true;
        }
        return false;
    }

    private void bindSticker() {
        view.initDetailsList(storeSticker);
    }

    private void updateActionButton() {
        if (storeSticker.isFree()) {
            view.showUseButton();
        } else {
            view.showFreeButton();
        }
    }

    /**
     * Only starts loading; the ad is shown later in onRewardedAdLoaded. The presenter is
     * registered as listener before loadAd so the load callbacks reach it. Without network a toast
     * is shown and the flag is left unchanged.
     */
    private void showRewardedAd() {
        Log.i("myc", "showRewardedAd.");
        if (NetworkUtils.isNetworkAvailable()) {
            awaitingRewardedAd = true;
            RewardedAdManager.getInstance().setListener(this);
            RewardedAdManager.getInstance().loadAd();
        } else {
            Context context = MusicVideoMakerApplication.getContext();
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Extracts the zip into its own parent directory, and that directory becomes the sticker's
     * local path on success. A missing zip goes straight to onDownloadFailed.
     */
    private void unzipSticker(StoreSticker sticker, String stickerZipPath) {
        Log.i("myc", "startUnzip.");
        File zipFile = new File(stickerZipPath);
        if (zipFile.exists()) {
            File parentDir = zipFile.getParentFile();
            final String parentPath = parentDir.getAbsolutePath();
            ZipManager.unzip(stickerZipPath, parentPath, new IZipCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(int percentDone) {
                }

                @Override
                public void onFinish(boolean success) {
                    if (success) {
                        onDownloadSucceeded(sticker, zipFile, parentPath);
                    } else {
                        onDownloadFailed(sticker);
                    }
                }
            });
        } else {
            onDownloadFailed(sticker);
        }
    }

    /**
     * Saves the sticker through FrameRepository first. If StoreStickerActivity is active, an event
     * is posted and this screen closes; otherwise the effect cache position is set to 4 and photo
     * picking opens.
     */
    private void useSticker() {
        FrameRepository.getInstance().saveSticker(storeSticker);
        if (StoreStickerActivity.active) {
            new StartUseStoreStickerEvent().post();
            view.finish();
        } else {
            EffectCache.getInstance().setPosition(4);
            PickPhotosActivity.start(view.getActivity());
        }
    }

    /**
     * 取消贴纸下载
     */
    private void cancelDownload() {
        Log.i("myc", "cancelStoreSticker.");
        // Nulling the field after cancel lets downloadSticker start fresh and keeps a second
        // cancel from acting on the old task.
        if (downloadTask != null) {
            downloadTask.cancel();
            downloadTask = null;
        }
    }

    /**
     * Removes the sticker's directory and everything in it before a new download, so leftovers
     * from an earlier attempt do not count toward the file total that StoreStickerLoader checks.
     */
    private void clearStickerFiles() {
        String stickerDir = StorePaths.stickerPath(storeSticker.getId());
        File dir = new File(stickerDir);
        deleteRecursively(dir);
    }

    /**
     * Deletes children depth first and then the file or directory itself. Results from children
     * are ignored, so the return value reflects only the top-level delete, and a missing path
     * returns false.
     */
    private boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return file.delete();
        } else {
            File[] files = file.listFiles();
            for (File f : files) {
                deleteRecursively(f);
            }
            return file.delete();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Status 3 is set before any work, and onFreeOrUseClicked ignores clicks while it holds, so
     * the button cannot start a second download. The callbacks read the storeSticker field at the
     * time they fire.
     */
    private void downloadSticker() {
        if (!NetworkUtils.isNetworkAvailable()) {
            Context context = MusicVideoMakerApplication.getContext();
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
            storeSticker.setLocalPath("");
            storeSticker.setStatus(1);
            view.hideContent();
            return;
        }
        storeSticker.setStatus(3);
        // Cancels any earlier task before the field is replaced, so the presenter tracks one
        // download at a time.
        cancelDownload();
        String stickerUrl = storeSticker.getUrl();
        String stickerZipPath = StorePaths.stickerFilePath(storeSticker.getId(), "sticker.zip");
        Log.i("myc", "url: " + stickerUrl);
        Log.i("myc", "path: " + stickerZipPath);
        downloadTask = new FileDownloadTask(stickerUrl, stickerZipPath, new FileDownloadTask.DownloadCallback() {
            @Override
            public void onFailure() {
                onDownloadFailed(storeSticker);
            }

            @Override
            public void onSuccess(String path) {
                unzipSticker(storeSticker, path);
            }
        });
        downloadTask.start();
    }

    /**
     * Shows a header with name and cover, followed by one item per regular file in the local
     * directory sorted by name. For example, files 2.png, 1.png and a subfolder give header,
     * 1.png, 2.png. An empty or missing directory gives an empty list, and on any exception the
     * items built so far are still shown.
     */
    private void loadStickerDetails() {
        Log.i("myc", "getStoreStickerDetails.");
        List<StoreStickerDetails> storeStickerDetails = new ArrayList<>();
        try {
            File stickerDir = new File(storeSticker.getLocalPath());
            if (stickerDir.exists()) {
                String[] picNames = stickerDir.list();
                if (picNames != null && picNames.length > 0) {

                    StoreStickerDetailsHeader header = new StoreStickerDetailsHeader();
                    header.setName(storeSticker.getName());
                    header.setCoverUrl(storeSticker.getCover());
                    storeStickerDetails.add(header);

                    Arrays.sort(picNames);
                    for (int i = 0; i < picNames.length; i++) {
                        String name = picNames[i];
                        File file = new File(stickerDir, name);
                        String picPath = file.getAbsolutePath();
                        if (!new File(picPath).isDirectory()) {
                            StoreStickerDetailsItem detailsItem = new StoreStickerDetailsItem();
                            detailsItem.setPath(picPath);
                            storeStickerDetails.add(detailsItem);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            CrashReporter.reportException(e);
        }
        view.showDetails(storeStickerDetails);
    }

    /**
     * Status 2 reads files from the local path; any other status wipes the sticker directory and
     * downloads again.
     */
    private void prepareSticker() {
        view.showLoading();
        if (storeSticker.getStatus() == 2) {
            loadStickerDetails();
        } else {
            clearStickerFiles();
            downloadSticker();
        }
    }

    private void finishActivity() {
        view.finish();
    }

    private void onFreeOrUseClicked() {
        Log.i("myc", "onFreeOrUseClicked.");
        boolean isLocked = showRatingDialogIfLocked();
        if (isLocked) {
            return;
        }
        // A click while status is 3, which downloadSticker sets, does nothing.
        if (storeSticker.getStatus() == 3) {
            return;
        }
        if (storeSticker.isFree()) {
            // 点击 free or use
            Log.i("myc", "storeSticker.getStatus():" + storeSticker.getStatus());
            if (storeSticker.getStatus() == 2) {
                // use
                useSticker();
            } else {
                // free
                prepareSticker();
            }
        } else {
            // show Ad
            showRewardedAd();
        }
    }

    private void grantRewardAccess() {
        // The expiry is now plus 600000 ms, so a reward at 1,000,000 ms expires at 1,600,000 ms.
        // The stored list is reparsed, the first entry equal to this sticker is removed, and the
        // sticker is appended with its new expiry before the whole list is written back as JSON.
        Log.i("myc", "onRewardedFinish.");
        // 免费解锁 10 分钟
        long expiresTime = System.currentTimeMillis() + 10 * 60 * 1000;
        storeSticker.setExpireTime(expiresTime);

        List<StoreSticker> freeStoreStickers = new ArrayList<>();
        String freeStoreStickerData = AppPreferences.getInstance().getFreeStoreStickers();
        if (!TextUtils.isEmpty(freeStoreStickerData)) {
            List<StoreSticker> stickers = new Gson().fromJson(freeStoreStickerData, new com.google.gson.reflect.TypeToken<List<StoreSticker>>() {
            }.getType());
            if (stickers != null && stickers.size() > 0) {
                int position = stickers.indexOf(storeSticker);
                if (position > -1) {
                    stickers.remove(position);
                }
                freeStoreStickers.addAll(stickers);
            }
        }
        freeStoreStickers.add(storeSticker);
        Log.i("myc", "freeStoreStickers: " + new Gson().toJson(freeStoreStickers));
        AppPreferences.getInstance().setFreeStoreStickers(new Gson().toJson(freeStoreStickers));

        // The in-memory flag is set after saving, and updateActionButton then swaps the free
        // button for the use button.
        storeSticker.setFree(true);
        updateActionButton();
    }

    /**
     * Resets status to 1 with an empty path so the next click starts a new download. It is also
     * called when unzip fails or the zip is missing.
     */
    private void onDownloadFailed(StoreSticker sticker) {
        Log.i("myc", "onStoreStickerDownloadFailed.");
        downloadTask = null;
        sticker.setLocalPath("");
        sticker.setStatus(1);
        Context context = MusicVideoMakerApplication.getContext();
        Toast.makeText(context, R.string.download_failed, Toast.LENGTH_SHORT).show();
        view.hideContent();
    }

    /**
     * Marks the sticker with status 2 at the unzipped directory, saves it and posts an event
     * before touching the view. Zip removal and the detail reload wait 100 ms on the main handler,
     * and the reload is skipped if the view is no longer alive.
     */
    private void onDownloadSucceeded(final StoreSticker sticker, final File zipFile, String stickerDirPath) {
        Log.i("myc", "onStoreStickerDownloadSuccess.");
        downloadTask = null;
        sticker.setLocalPath(stickerDirPath);
        sticker.setStatus(2);
        FrameRepository.getInstance().saveSticker(sticker);
        new DownloadStoreStickerSuccessEvent().post();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (zipFile.exists()) {
                        zipFile.delete();
                    }
                } catch (Throwable e) {
                    CrashReporter.reportException(e);
                }
                if (view.isAlive()) {
                    loadStickerDetails();
                }
            }
        }, 100);
    }

    /**
     * Only the back view and the free-or-use layout are handled; other ids are ignored.
     */
    public void onViewClicked(int viewId) {
        if (viewId == R.id.back_view) {
            finishActivity();
        } else if (viewId == R.id.free_or_use_layout) {
            onFreeOrUseClicked();
        }
    }

    @Override
    public void onRewardedAdLoading() {
        hideLoading();
        Log.i("myc", "onRewardedAdLoading: " + awaitingRewardedAd);
        // hideLoading runs first, so the dialog appears only for a request this presenter is still
        // waiting on.
        if (awaitingRewardedAd) {
            showLoading();
        }
    }

    @Override
    public void onRewardedAdFailedToLoad() {
        Log.i("myc", "onRewardedAdFailedToLoad.");
        // A failed load still unlocks the sticker, as does a failed show below. The flag is
        // cleared so a later load callback does not show an ad.
        awaitingRewardedAd = false;
        hideLoading();
        RewardedAdManager.getInstance().removeListener();
        grantRewardAccess();
    }

    @Override
    public void onRewardedAdFailedToShow() {
        Log.i("myc", "onRewardedAdFailedToShow.");
        hideLoading();
        RewardedAdManager.getInstance().removeListener();
        grantRewardAccess();
    }

    // 设置界面信息
    public void handleIntent(Intent intent) {
        // Finishes the screen when the intent or its STORE_STICKER extra is missing, since every
        // other method reads storeSticker. Otherwise it binds the sticker, sets the button,
        // prepares content and, with ads enabled, preloads an interstitial.
        if (intent == null) {
            view.finish();
            return;
        }
        storeSticker = (StoreSticker) intent.getSerializableExtra("STORE_STICKER");
        if (storeSticker == null) {
            view.finish();
            return;
        }
        bindSticker();
        updateActionButton();
        prepareSticker();
        if (AdConfig.isAdEnabled()) {
            InterstitialAdManager.getInstance().loadAd(view.getActivity());
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Log.i("myc", "onCancel.");
        // Cancelling the loading dialog abandons the ad request: the flag is cleared so a later
        // load is not shown, and the listener is removed.
        awaitingRewardedAd = false;
        RewardedAdManager.getInstance().removeListener();
    }

    @Override
    public void onRewardedAdLoaded() {
        hideLoading();
        Log.i("myc", "onRewardedAdLoaded: " + awaitingRewardedAd);
        // The flag is cleared before showing, so a repeated loaded callback does not show the ad
        // twice.
        if (awaitingRewardedAd) {
            awaitingRewardedAd = false;
            RewardedAdManager.getInstance().showAd(view.getActivity());
        }
    }

    @Override
    public void onRewardedAdClosed() {
        Log.i("myc", "onRewardedAdClosed.");
        hideLoading();
        // Closing does not grant access by itself; only onUserEarnedReward or a failure path calls
        // grantRewardAccess.
        RewardedAdManager.getInstance().removeListener();
    }

    @Override
    public void onUserEarnedReward() {
        Log.i("myc", "onUserEarnedReward.");
        hideLoading();
        RewardedAdManager.getInstance().removeListener();
        grantRewardAccess();
    }

    @Override
    public void onRewardedAdOpened() {
        Log.i("myc", "onRewardedAdOpened.");
    }

    /**
     * Stops any download and detaches the ad listener only when an ad request is still pending,
     * then hides the dialog.
     */
    public void onDestroy() {
        cancelDownload();
        if (awaitingRewardedAd) {
            awaitingRewardedAd = false;
            RewardedAdManager.getInstance().removeListener();
        }
        hideLoading();
    }
}
