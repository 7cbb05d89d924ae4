/*
 * Fills a RecyclerView grid with store stickers mixed with ad slots, and handles what a tap on a
 * sticker does. A tap on the free/use button may first show the rating dialog. After that it opens
 * the photo picker for a downloaded sticker, starts a download and unzip for a free one, or
 * requests a rewarded ad for a locked one. A tap elsewhere on the item cancels any download and
 * opens the details screen. At most one sticker is tracked in downloadingSticker at a time; every
 * end path of download and unzip clears it and refreshes the whole list, while the ad callbacks
 * share awaitingRewardedAd, rewardedSticker and the loading dialog.
 */
package com.valrerex.musicvideomaker.materiallibrary.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.leo618.zip.IZipCallback;
import com.leo618.zip.ZipManager;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.ad.RewardedAdManager;
import com.valrerex.musicvideomaker.common.view.LoadingDialog;
import com.valrerex.musicvideomaker.materiallibrary.StoreStickerActivity;
import com.valrerex.musicvideomaker.materiallibrary.StoreStickerDetailsActivity;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreSticker;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreStickerAd1;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreStickerAd5;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreStickerAll;
import com.valrerex.musicvideomaker.pickphotos.PickPhotosActivity;
import com.valrerex.musicvideomaker.rating.RatingToUnlockDialog;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import cache.EffectCache;
import app.photoloader.FileDownloadTask;
import storeevent.DownloadStoreStickerSuccessEvent;
import storeevent.StartUseStoreStickerEvent;
import repository.FrameRepository;
import app.storage.StorePaths;
import com.bumptech.glide.load.MultiTransformation;
import app.util.AppPreferences;
import app.util.CrashReporter;
import app.util.NetworkUtils;
import app.util.ScreenUtils;

/**
 * The adapter is its own item click listener, the loading dialog's cancel listener and the
 * rewarded ad listener, so all these callbacks act on the same fields below.
 */
public class StoreStickerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener,
         DialogInterface.OnCancelListener, RewardedAdManager.RewardedAdListener {

    /**
     * These values are returned by getItemViewType and matched in onCreateViewHolder; both ad
     * types inflate the same layout but stay distinct types, so RecyclerView recycles their
     * holders separately.
     */
    private static final int VT_STICKER = 1;
    private static final int VT_AD_1 = 2;
    private static final int VT_AD_5 = 3;

    private Activity activity;
    private LayoutInflater inflater;

    private Handler mainHandler;
    /**
     * Set by startDownload and cleared by cancelDownload and onDownloadSuccess.
     */
    private FileDownloadTask downloadTask;

    private LoadingDialog loadingDialog;

    private List<StoreStickerAll> stickers;

    /**
     * The one sticker whose download or unzip is in progress, with status 3 while held here; every
     * success, failure and cancel path sets it back to null so a new tap can start again.
     */
    private StoreSticker downloadingSticker;

    private int itemCoverHeight;
    private int freeUseWidth;

    /**
     * True from showRewardedAd until the ad loads, fails to load, the dialog is cancelled or
     * onDestroy runs; while true, a loading callback shows the dialog and a loaded callback shows
     * the ad.
     */
    private boolean awaitingRewardedAd;
    /**
     * The sticker of the latest ad request; it is never cleared here, so later ad callbacks still
     * act on it.
     */
    private StoreSticker rewardedSticker;

    public class StickerViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout rootLayout;
        private ImageView coverView;
        private RelativeLayout freeUseLayout;
        private LinearLayout freeLayout;
        private TextView useView;
        private CircularProgressBar downloadingView;

        /**
         * Root height and button width come from values the adapter constructor computes once,
         * before any holder exists; both clickable views share the adapter as listener and onClick
         * tells them apart by view id.
         */
        public StickerViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root_layout);
            rootLayout.setOnClickListener(StoreStickerListAdapter.this);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
            params.height = itemCoverHeight;
            rootLayout.setLayoutParams(params);

            coverView = itemView.findViewById(R.id.cover_view);

            freeUseLayout = itemView.findViewById(R.id.free_use_layout);
            freeUseLayout.setOnClickListener(StoreStickerListAdapter.this);
            params = (FrameLayout.LayoutParams) freeUseLayout.getLayoutParams();
            params.width = freeUseWidth;
            freeUseLayout.setLayoutParams(params);

            freeLayout = itemView.findViewById(R.id.free_layout);

            useView = itemView.findViewById(R.id.use_view);

            downloadingView = itemView.findViewById(R.id.downloading_view);
        }

        /**
         * Both clickable views are re-tagged on every bind because holders are recycled, and
         * onClick reads the sticker back from the tag.
         */
        public void bindSticker(StoreSticker storeSticker) {
            rootLayout.setTag(storeSticker);
            freeUseLayout.setTag(storeSticker);

            Glide.with(activity).load(storeSticker.getCover()).transform(new MultiTransformation<>(new CenterCrop())).into(coverView);

            // Status 3 means the sticker is being downloaded.
            if (storeSticker.isFree()) {
                // An unlocked sticker that is not downloading shows the use label, while a locked
                // one shows the free label in the else branch; both hide the labels and show the
                // spinner at status 3.
                freeUseLayout.setBackgroundResource(R.drawable.store_use_bg);
                if (storeSticker.getStatus() == 3) {
                    freeLayout.setVisibility(View.INVISIBLE);
                    useView.setVisibility(View.INVISIBLE);
                    downloadingView.setVisibility(View.VISIBLE);
                } else {
                    freeLayout.setVisibility(View.INVISIBLE);
                    useView.setVisibility(View.VISIBLE);
                    downloadingView.setVisibility(View.GONE);
                }
            } else {
                freeUseLayout.setBackgroundResource(R.drawable.store_free_bg);
                if (storeSticker.getStatus() == 3) {
                    freeLayout.setVisibility(View.INVISIBLE);
                    useView.setVisibility(View.INVISIBLE);
                    downloadingView.setVisibility(View.VISIBLE);
                } else {
                    freeLayout.setVisibility(View.VISIBLE);
                    useView.setVisibility(View.INVISIBLE);
                    downloadingView.setVisibility(View.GONE);
                }
            }
        }
    }

    public class Ad1ViewHolder extends RecyclerView.ViewHolder {

        public Ad1ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class Ad5ViewHolder extends RecyclerView.ViewHolder {

        public Ad5ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public StoreStickerListAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // Two columns fill the screen minus 20dp on each side, with the height at 48% of that
        // width; for example a 1080px screen with 20dp as 60px gives (1080 - 120) * 0.48 = 460.8,
        // truncated to 460.
        itemCoverHeight = (int) ((ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(20.0F) * 2) * 0.48f);

        // The button must fit the free label drawn at 12sp plus a fixed 56dp; for example 56dp as
        // 168px and a 60px label give 228px.
        Paint paint = new Paint();
        paint.setTextSize(ScreenUtils.spToPx(12.0F));
        float textWidth = paint.measureText(activity.getString(R.string.store_free));
        freeUseWidth = (int) (ScreenUtils.dpToPx(56.0F) + textWidth);

        // Runs the delayed zip deletion after a successful unzip.
        mainHandler = new Handler(Looper.getMainLooper());
        loadingDialog = new LoadingDialog(activity);
        // Cancelling the dialog stops waiting for the ad through onCancel.
        loadingDialog.setOnCancelListener(this);
    }

    /**
     * Runs from the unzip callback only after the unzipped sticker is confirmed to still be
     * downloadingSticker. It stores the unzip folder as the local path, sets status 2, saves and
     * announces the sticker, then clears the tracked sticker and refreshes. The zip is removed 100
     * ms later on the main thread, and any error there is reported rather than thrown.
     */
    private void onDownloadSuccess(File file, String unzipPath) {
        Log.i("myc", "onDownloadSuccess.");
        // The task has finished, so it is dropped without being cancelled.
        downloadTask = null;
        if (downloadingSticker != null) {
            downloadingSticker.setLocalPath(unzipPath);
            downloadingSticker.setStatus(2);
        }
        FrameRepository.getInstance().saveSticker(downloadingSticker);
        new DownloadStoreStickerSuccessEvent().post();
        downloadingSticker = null;
        notifyDataSetChanged();

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (file.exists()) {
                        // Delete the downloaded zip file.
                        //noinspection ResultOfMethodCallIgnored
                        file.delete();
                    }
                } catch (Throwable e) {
                    CrashReporter.reportException(e);
                }
            }
        }, 100);
    }

    /**
     * Returns true when it showed the rating dialog, and the caller must then stop; once the
     * preference records the yes click, it returns false and no dialog is shown.
     */
    private boolean checkRatingUnlock() {
        if (!AppPreferences.getInstance().isRatingToUnlockDialogYesClicked()) {
            RatingToUnlockDialog dialog = new RatingToUnlockDialog(activity);
            dialog.show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Without network it only shows a toast and changes no state; with network it records the
     * sticker and waits for the RewardedAdListener callbacks below.
     */
    private void showRewardedAd(StoreSticker storeSticker) {
        Log.i("myc", "showRewardedAd.");
        if (NetworkUtils.isNetworkAvailable()) {
            awaitingRewardedAd = true;
            rewardedSticker = storeSticker;
            RewardedAdManager.getInstance().setListener(this);
            RewardedAdManager.getInstance().loadAd();
        } else {
            Toast.makeText(MusicVideoMakerApplication.getContext(), R.string.network_error,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The isShowing check keeps the dialog from being shown twice, and any exception from showing
     * it is reported instead of thrown.
     */
    private void showAdLoading() {
        try {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }

    /**
     * Expects downloadingSticker to be set by startStickerDownload; a null sticker or no network
     * goes to onDownloadFailed, which resets the status. The zip is written inside the sticker's
     * own folder, and unzipSticker extracts into that same folder.
     */
    private void startDownload() {
        Log.i("myc", "startDownload.");
        if (NetworkUtils.isNetworkAvailable()) {
            if (downloadingSticker == null) {
                onDownloadFailed();
                return;
            }
            // Drops any earlier task before the field is replaced by the new one.
            cancelDownload();
            String url = downloadingSticker.getUrl();
            final String zipPath = StorePaths.stickerFilePath(downloadingSticker.getId(), "sticker.zip");
            Log.i("myc", "url: " + url);
            Log.i("myc", "path: " + zipPath);
            downloadTask = new FileDownloadTask(url, zipPath, new FileDownloadTask.DownloadCallback() {
                @Override
                public void onSuccess(String path) {
                    unzipSticker(path);
                }

                @Override
                public void onFailure() {
                    onDownloadFailed();
                }
            });
            downloadTask.start();
        } else {
            onDownloadFailed();
        }
    }

    /**
     * A tap on the sticker already downloading does nothing. A tap on another sticker cancels the
     * current one, which falls back to status 1 unless it is already 2. The new sticker then
     * downloads unless it is already at status 2. Example: A at 3 and B at 1, tap B, then A
     * becomes 1, B becomes 3, B's folder is wiped and its download starts.
     */
    private void startStickerDownload(StoreSticker storeSticker) {
        Log.i("myc", "startStoreStickerDownload.");
        if (downloadingSticker != null) {
            if (downloadingSticker.equals(storeSticker)) {
                return;
            } else {
                cancelDownload();
                if (downloadingSticker.getStatus() != 2) {
                    downloadingSticker.setStatus(1);
                }
                downloadingSticker = null;
            }
        }
        if (storeSticker.getStatus() != 2) {
            downloadingSticker = storeSticker;
            downloadingSticker.setStatus(3);
            // Wipes files left by an earlier attempt; this must follow the assignment above,
            // because deleteStickerFiles reads downloadingSticker.
            deleteStickerFiles();
            startDownload();
        }
        notifyDataSetChanged();
    }

    /**
     * A missing zip counts as a failure; otherwise the archive is extracted into its own parent
     * folder.
     */
    private void unzipSticker(String zipPath) {
        Log.i("myc", "startUnzip.");
        final File zipFile = new File(zipPath);
        if (zipFile.exists()) {
            final String unzipPath = zipFile.getParentFile().getAbsolutePath();
            // Kept so onFinish can compare by reference against whatever is downloading when the
            // unzip ends.
            final StoreSticker unzippingSticker = downloadingSticker;
            ZipManager.unzip(zipPath, unzipPath, new IZipCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(int percent) {
                }

                @Override
                public void onFinish(boolean success) {
                    // A result for a sticker that is no longer downloading is ignored.
                    if (unzippingSticker != downloadingSticker) {
                        return;
                    }
                    if (success) {
                        onDownloadSuccess(zipFile, unzipPath);
                    } else {
                        onDownloadFailed();
                    }
                }
            });
        } else {
            onDownloadFailed();
        }
    }

    /**
     * The sticker is saved to the repository before either branch, so the screen that handles it
     * can read it; while StoreStickerActivity is active, an event is posted instead of opening the
     * picker.
     */
    private void openPhotoPicker(StoreSticker storeSticker) {
        FrameRepository.getInstance().saveSticker(storeSticker);
        if (StoreStickerActivity.active) {
            new StartUseStoreStickerEvent().post();
        } else {
            EffectCache.getInstance().setPosition(4);
            PickPhotosActivity.start(activity);
        }
    }

    private void cancelDownload() {
        Log.i("myc", "cancelDownload.");
        if (downloadTask != null) {
            downloadTask.cancel();
            downloadTask = null;
        }
    }

    /**
     * When nothing is downloading it does nothing, not even a refresh.
     */
    private void cancelStoreStickerDownload() {
        Log.i("myc", "cancelStoreStickerDownload.");
        if (downloadingSticker != null) {
            cancelDownload();
            if (downloadingSticker.getStatus() != 2) {
                downloadingSticker.setStatus(1);
            }
            downloadingSticker = null;
            notifyDataSetChanged();
        }
    }

    private void deleteStickerFiles() {
        if (downloadingSticker != null) {
            String stickerPath = StorePaths.stickerPath(downloadingSticker.getId());
            deleteRecursively(new File(stickerPath));
        }
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory; only the
     * result for the top path is returned, and a missing path returns false.
     */
    private boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return file.delete();
        }
        for (File f : file.listFiles()) {
            deleteRecursively(f);
        }
        return file.delete();
    }

    private void hideAdLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }

    /**
     * The rating gate comes first, then the free flag, then the status: a free sticker at status 2
     * opens the picker, a free sticker at any other status downloads, and a locked sticker asks
     * for an ad.
     */
    private void onFreeUseClicked(StoreSticker storeSticker) {
        Log.i("myc", "onFreeUseClicked.");

        if (checkRatingUnlock()) {
            return;
        }

        Log.i("myc", "storeSticker.isFree(): " + storeSticker.isFree());
        if (storeSticker.isFree()) {
            Log.i("myc", "storeSticker.getStatus():" + storeSticker.getStatus());
            if (storeSticker.getStatus() == 2) {
                openPhotoPicker(storeSticker);
            } else {
                startStickerDownload(storeSticker);
            }
        } else {
            showRewardedAd(storeSticker);
        }
    }

    /**
     * Adds 10 * 60 * 1000 = 600000 ms to the current time, then rewrites the JSON list in
     * preferences so it holds this sticker once, at the end. With no rewarded sticker it only
     * refreshes.
     */
    private void onRewardedFinish() {
        Log.i("myc", "onRewardedFinish, rewardedStoreSticker: " + rewardedSticker);
        if (rewardedSticker != null) {
            // The sticker stays unlocked for ten minutes.
            long timestamp = System.currentTimeMillis() + 10 * 60 * 1000;
            rewardedSticker.setExpireTime(timestamp);

            List<StoreSticker> list = new ArrayList<>();

            String json = AppPreferences.getInstance().getFreeStoreStickers();
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<StoreSticker>>() {}.getType();
                List<StoreSticker> oldList = gson.fromJson(json, type);
                if (oldList != null && oldList.size() > 0) {
                    // indexOf matches by equals, so a stored copy of the same sticker is replaced;
                    // for example, stored [A, B] with B rewarded becomes [A, B] holding B's new
                    // expiry, and C rewarded gives [A, B, C].
                    int index = oldList.indexOf(rewardedSticker);
                    if (index > -1) {
                        oldList.remove(index);
                    }
                    list.addAll(oldList);
                }
            }
            list.add(rewardedSticker);

            Log.i("myc", "freeStoreStickers: " + new Gson().toJson(list));
            AppPreferences.getInstance().setFreeStoreStickers(new Gson().toJson(list));

            // Unlocks the in-memory sticker as well, so the refresh below shows the use label.
            rewardedSticker.setFree(true);
        }

        notifyDataSetChanged();
    }

    /**
     * Any download in progress is cancelled before the details screen opens.
     */
    private void onRootClicked(StoreSticker storeSticker) {
        Log.i("myc", "onRootClicked.");
        cancelStoreStickerDownload();
        StoreStickerDetailsActivity.start(activity, storeSticker);
    }

    /**
     * A sticker already at status 2 keeps its path and status; otherwise the path is cleared and
     * it returns to 1. The toast text depends on whether the network is available at the moment of
     * failure.
     */
    private void onDownloadFailed() {
        Log.i("myc", "onDownloadFailed.");
        if (downloadingSticker != null) {
            if (downloadingSticker.getStatus() != 2) {
                downloadingSticker.setLocalPath("");
                downloadingSticker.setStatus(1);
            }
        }
        downloadingSticker = null;
        if (!NetworkUtils.isNetworkAvailable()) {
            Toast.makeText(MusicVideoMakerApplication.getContext(), R.string.network_error,
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(MusicVideoMakerApplication.getContext(), R.string.download_failed,
                    Toast.LENGTH_SHORT).show();
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every item.
     */
    public void setStickers(List<StoreStickerAll> list) {
        this.stickers = list;
        notifyDataSetChanged();
    }

    /**
     * The dialog is hidden first and shown again only while a request is pending, so a cancelled
     * request does not reopen it.
     */
    @Override
    public void onRewardedAdLoading() {
        hideAdLoading();

        Log.i("myc", "onRewardedAdLoading: " + awaitingRewardedAd);
        if (awaitingRewardedAd) {
            showAdLoading();
        }
    }

    @Override
    public int getItemCount() {
        // Before setStickers is called there are no items, so nothing is bound.
        return stickers == null ? 0 : stickers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry or any other subtype fails every instanceof check and throws.
        StoreStickerAll storeStickerAll = getStickerAt(position);
        if (storeStickerAll instanceof StoreSticker) {
            return VT_STICKER;
        } else if (storeStickerAll instanceof StoreStickerAd1) {
            return VT_AD_1;
        } else if (storeStickerAll instanceof StoreStickerAd5) {
            return VT_AD_5;
        } else {
            throw new RuntimeException();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad holders have nothing to bind here.
        if (holder instanceof StickerViewHolder) {
            StickerViewHolder itemHolder = (StickerViewHolder) holder;

            StoreStickerAll storeStickerAll = getStickerAt(position);
            if (storeStickerAll instanceof StoreSticker) {
                itemHolder.bindSticker((StoreSticker) storeStickerAll);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VT_STICKER) {
            View itemView = inflater.inflate(R.layout.store_sticker_list_item, parent, false);
            return new StickerViewHolder(itemView);
        } else if (viewType == VT_AD_1) {
            View itemView = inflater.inflate(R.layout.recycler_ad, parent, false);
            return new Ad1ViewHolder(itemView);
        } else if (viewType == VT_AD_5) {
            View itemView = inflater.inflate(R.layout.recycler_ad, parent, false);
            return new Ad5ViewHolder(itemView);
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * Clears the pending flag, then takes the same onRewardedFinish path as an earned reward, so
     * the sticker is marked free.
     */
    @Override
    public void onRewardedAdFailedToLoad() {
        Log.i("myc", "onRewardedAdFailedToLoad.");
        awaitingRewardedAd = false;
        hideAdLoading();

        RewardedAdManager.getInstance().removeListener();
        onRewardedFinish();
    }

    /**
     * Also ends in onRewardedFinish; the pending flag was already cleared when the ad loaded.
     */
    @Override
    public void onRewardedAdFailedToShow() {
        Log.i("myc", "onRewardedAdFailedToShow.");
        hideAdLoading();

        RewardedAdManager.getInstance().removeListener();
        onRewardedFinish();
    }

    /**
     * Removing the listener means no later ad callback reaches this adapter.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        Log.i("myc", "onCancel.");

        awaitingRewardedAd = false;
        RewardedAdManager.getInstance().removeListener();
    }

    /**
     * Detaches from the ad manager only when a request is pending, and closes the dialog in every
     * case.
     */
    public void onDestroy() {
        if (awaitingRewardedAd) {
            awaitingRewardedAd = false;
            RewardedAdManager.getInstance().removeListener();
        }
        hideAdLoading();
    }

    /**
     * The sticker comes from the tag set in bindSticker.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.free_use_layout) {
            onFreeUseClicked((StoreSticker) v.getTag());
        } else if (id == R.id.root_layout) {
            onRootClicked((StoreSticker) v.getTag());
        }
    }

    /**
     * The flag is cleared before showing, so a repeated loaded callback cannot show the ad twice.
     */
    @Override
    public void onRewardedAdLoaded() {
        hideAdLoading();

        Log.i("myc", "onRewardedAdLoaded: " + awaitingRewardedAd);
        if (awaitingRewardedAd) {
            awaitingRewardedAd = false;
            RewardedAdManager.getInstance().showAd(activity);
        }
    }

    /**
     * Only detaches; the reward itself is handled in onUserEarnedReward.
     */
    @Override
    public void onRewardedAdClosed() {
        Log.i("myc", "onRewardedAdClosed.");
        hideAdLoading();

        RewardedAdManager.getInstance().removeListener();
    }

    @Override
    public void onUserEarnedReward() {
        Log.i("myc", "onUserEarnedReward.");
        hideAdLoading();

        RewardedAdManager.getInstance().removeListener();
        onRewardedFinish();
    }

    /**
     * The rewarded sticker starts downloading as soon as the ad opens, while the ad is still on
     * screen.
     */
    @Override
    public void onRewardedAdOpened() {
        Log.i("myc", "onRewardedAdOpened.");
        if (rewardedSticker != null) {
            startStickerDownload(rewardedSticker);
        }
    }

    /**
     * Returns null when no list has been set; an out-of-range position throws from List.get.
     */
    public StoreStickerAll getStickerAt(int position) {
        return stickers == null ? null : stickers.get(position);
    }
}
