/*
 * Drives a RecyclerView list that mixes store background rows with two kinds of ad rows, and
 * handles taps on each background row. A tap on the cover cancels any running download and opens
 * the details screen. A tap on the free/use button does one of three things: it uses a downloaded
 * background, starts a download, or, for a locked background, loads a rewarded ad through
 * RewardedAdManager. A download runs from FileDownloadTask to startUnzip and ends in
 * onDownloadSuccess or onDownloadFailed; downloadingBackground tracks the single background in
 * flight, and its status field is what bound rows display. A rewarded ad unlocks its background
 * for ten minutes by storing it in a JSON list in AppPreferences; the hosting screen must call
 * onDestroy to detach the ad listener and dismiss the loading dialog.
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
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.leo618.zip.IZipCallback;
import com.leo618.zip.ZipManager;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.ad.RewardedAdManager;
import com.valrerex.musicvideomaker.common.view.LoadingDialog;
import com.valrerex.musicvideomaker.materiallibrary.StoreBackgroundActivity;
import com.valrerex.musicvideomaker.materiallibrary.StoreBackgroundDetailsActivity;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreBackground;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreBackgroundAd1;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreBackgroundAd5;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreBackgroundAll;
import com.valrerex.musicvideomaker.pickphotos.PickPhotosActivity;
import com.valrerex.musicvideomaker.rating.RatingToUnlockDialog;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import app.photoloader.FileDownloadTask;
import app.storage.StorePaths;
import storeevent.DownloadStoreBackgroundSuccessEvent;
import storeevent.StartUseStoreBackgroundEvent;
import app.util.AppPreferences;
import app.util.CrashReporter;
import app.util.NetworkUtils;
import app.util.ScreenUtils;
import cache.EffectCache;
import repository.FrameRepository;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StoreBackgroundListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, DialogInterface.OnCancelListener, RewardedAdManager.RewardedAdListener {
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; each one maps
     * to exactly one StoreBackgroundAll subclass.
     */
    private static final int TYPE_BG = 1;
    private static final int TYPE_AD_1 = 2;
    private static final int TYPE_AD_5 = 3;

    private Activity activity;
    private LayoutInflater layoutInflater;
    /**
     * Pixel height given to every background row's root layout when its holder is created.
     */
    private int coverHeight;
    /**
     * Pixel width of the free/use button: 56dp plus the measured width of the "free" label at
     * 12sp, so the label fits in any locale.
     */
    private int freeUseWidth;
    private List<StoreBackgroundAll> items;

    /**
     * Background the most recent rewarded ad was requested for; onRewardedAdOpened downloads it
     * and onRewardedFinish unlocks it.
     */
    private StoreBackground rewardedStoreBackground;
    /**
     * True from the ad request until the ad loads, fails to load, or the loading dialog is
     * cancelled; only while it is true is a loaded ad shown.
     */
    private boolean waitingForRewardedAd;

    private Handler mainHandler;

    private LoadingDialog loadingDialog;

    /**
     * The single active download and the background it belongs to; when neither is set, no
     * background is in status 3 through this adapter.
     */
    private FileDownloadTask downloadTask;
    private StoreBackground downloadingBackground;

    public StoreBackgroundListAdapter(Activity activity) {
        this.activity = activity;
        layoutInflater = LayoutInflater.from(activity);
        // Two 20dp side margins are removed from the screen width before taking 48%. For example,
        // on a 1080px-wide screen at 3x density: (1080 - 120) * 0.48 = 460.8, which is truncated
        // to 460px.
        coverHeight = (int) ((ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(20.0f) * 2) * 0.48f);
        Paint paint = new Paint();
        paint.setTextSize(ScreenUtils.spToPx(12.0f));
        float freeWidth = paint.measureText(activity.getString(R.string.store_free));
        freeUseWidth = (int) (ScreenUtils.dpToPx(56.0f) + freeWidth);
        mainHandler = new Handler(Looper.getMainLooper());
        loadingDialog = new LoadingDialog(activity);
        // Cancelling the dialog with back routes to onCancel, which stops waiting for the ad.
        loadingDialog.setOnCancelListener(this);
    }

    /**
     * Runs on unzip completion for the current background: it records the unzip folder as the
     * path, marks status 2, persists the background, posts the success event, then clears the
     * in-flight state and refreshes the rows.
     */
    private void onDownloadSuccess(File zipFile, String dir) {
        Log.i("myc", "onDownloadSuccess.");
        downloadTask = null;
        if (downloadingBackground != null) {
            downloadingBackground.setPath(dir);
            downloadingBackground.setStatus(2);
            FrameRepository.getInstance().saveBackground(downloadingBackground);
        }

        new DownloadStoreBackgroundSuccessEvent().post();

        downloadingBackground = null;

        notifyDataSetChanged();

        // The zip is removed 100ms later on the main thread; any error from the check or delete is
        // reported, not thrown.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (zipFile.exists()) {
                        zipFile.delete();
                    }
                } catch (Throwable t) {
                    CrashReporter.reportException(t);
                }
            }
        }, 100);
    }

    /**
     * Keeps the caller's list reference as is; null makes the list empty.
     */
    public void setData(List<StoreBackgroundAll> data) {
        this.items = data;
        notifyDataSetChanged();
    }

    /**
     * Hides and then re-shows, so the dialog appears only while a tap is still waiting for this
     * ad.
     */
    @Override
    public void onRewardedAdLoading() {
        hideLoading();
        Log.i("myc", "onRewardedAdLoading: " + waitingForRewardedAd);
        if (waitingForRewardedAd) {
            showLoading();
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns true, after showing the rating dialog, until the user has pressed yes in it;
     * onFreeUseClicked stops on true, so every free/use tap is blocked until then.
     */
    private boolean showRatingDialogIfNeeded() {
        if (!AppPreferences.getInstance().isRatingToUnlockDialogYesClicked()) {
            new RatingToUnlockDialog(activity).show();
            return true;
        }
        return false;
    }

    /**
     * Any item that is none of the three subclasses, including null, throws a RuntimeException.
     */
    @Override
    public int getItemViewType(int position) {
        StoreBackgroundAll item = getItem(position);
        if (item instanceof StoreBackground) {
            return TYPE_BG;
        } else if (item instanceof StoreBackgroundAd1) {
            return TYPE_AD_1;
        } else if (item instanceof StoreBackgroundAd5) {
            return TYPE_AD_5;
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * Only background rows are bound; ad holders get no data from the adapter.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StoreBackgroundViewHolder) {
            StoreBackgroundViewHolder viewHolder = (StoreBackgroundViewHolder) holder;
            StoreBackgroundAll item = getItem(position);
            if (item instanceof StoreBackground) {
                viewHolder.bind((StoreBackground) item);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_BG) {
            View view = layoutInflater.inflate(R.layout.store_background_list_item, parent, false);
            return new StoreBackgroundViewHolder(view);
        } else if (viewType == TYPE_AD_1) {
            View view = layoutInflater.inflate(R.layout.recycler_ad, parent, false);
            return new Ad1ViewHolder(view);
        } else if (viewType == TYPE_AD_5) {
            View view = layoutInflater.inflate(R.layout.recycler_ad, parent, false);
            return new Ad5ViewHolder(view);
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * A failed load ends the same way an earned reward does: the listener is dropped and
     * onRewardedFinish unlocks the background.
     */
    @Override
    public void onRewardedAdFailedToLoad() {
        Log.i("myc", "onRewardedAdFailedToLoad.");
        waitingForRewardedAd = false;
        hideLoading();
        RewardedAdManager.getInstance().removeListener();
        onRewardedFinish();
    }

    /**
     * waitingForRewardedAd is already false here, because onRewardedAdLoaded clears it before
     * calling showAd; the background is still unlocked.
     */
    @Override
    public void onRewardedAdFailedToShow() {
        Log.i("myc", "onRewardedAdFailedToShow.");
        hideLoading();
        RewardedAdManager.getInstance().removeListener();
        onRewardedFinish();
    }

    /**
     * Stops waiting and detaches from the ad manager so later ad callbacks no longer reach this
     * adapter; rewardedStoreBackground is left as it was.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        Log.i("myc", "onCancel.");
        waitingForRewardedAd = false;
        RewardedAdManager.getInstance().removeListener();
    }

    /**
     * Detaches the ad listener only when a request is still pending, and dismisses the dialog in
     * every case.
     */
    public void onDestroy() {
        if (waitingForRewardedAd) {
            waitingForRewardedAd = false;
            RewardedAdManager.getInstance().removeListener();
        }
        hideLoading();
    }

    /**
     * Both clickable views carry their row's StoreBackground as the tag set in bind, so the cast
     * relies on bind having run first.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.free_use_layout) {
            onFreeUseClicked((StoreBackground) v.getTag());
        } else if (viewId == R.id.root_layout) {
            onRootClicked((StoreBackground) v.getTag());
        }
    }

    /**
     * The flag is cleared before showAd, so a repeated loaded callback cannot show the ad twice;
     * if the user cancelled, the loaded ad is not shown.
     */
    @Override
    public void onRewardedAdLoaded() {
        hideLoading();
        Log.i("myc", "onRewardedAdLoaded: " + waitingForRewardedAd);
        if (waitingForRewardedAd) {
            waitingForRewardedAd = false;
            RewardedAdManager.getInstance().showAd(activity);
        }
    }

    /**
     * Closing does not unlock anything; unlocking happens only through onUserEarnedReward or the
     * two failure callbacks.
     */
    @Override
    public void onRewardedAdClosed() {
        Log.i("myc", "onRewardedAdClosed.");
        hideLoading();
        RewardedAdManager.getInstance().removeListener();
    }

    @Override
    public void onUserEarnedReward() {
        Log.i("myc", "onUserEarnedReward.");
        hideLoading();
        RewardedAdManager.getInstance().removeListener();
        onRewardedFinish();
    }

    /**
     * The download starts as soon as the ad is on screen, before any reward is earned, and keeps
     * running whether or not a reward follows.
     */
    @Override
    public void onRewardedAdOpened() {
        Log.i("myc", "onRewardedAdOpened.");
        if (rewardedStoreBackground != null) {
            startStoreBackgroundDownload(rewardedStoreBackground);
        }
    }

    /**
     * With no network it shows a toast and returns without registering a listener. Otherwise this
     * adapter becomes the manager's listener, and the loading dialog comes from the
     * onRewardedAdLoading callback.
     */
    private void showRewardedAd(StoreBackground storeBackground) {
        Log.i("myc", "showRewardedAd.");
        if (!NetworkUtils.isNetworkAvailable()) {
            Toast.makeText(MusicVideoMakerApplication.getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
            return;
        }
        waitingForRewardedAd = true;
        rewardedStoreBackground = storeBackground;
        RewardedAdManager.getInstance().setListener(this);
        RewardedAdManager.getInstance().loadAd();
    }

    /**
     * Skips the call if the dialog is already showing; any exception is reported rather than
     * thrown.
     */
    private void showLoading() {
        try {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }

    /**
     * Requires downloadingBackground to be set by startStoreBackgroundDownload; without it, or
     * without a network, the attempt goes straight to onDownloadFailed.
     */
    private void startDownload() {
        Log.i("myc", "startDownload.");
        if (NetworkUtils.isNetworkAvailable()) {
            if (downloadingBackground == null) {
                onDownloadFailed();
                return;
            } else {
                // Any earlier task is cancelled first, so at most one FileDownloadTask is
                // referenced at a time.
                cancelDownload();
                String url = downloadingBackground.getUrl();
                // The zip is saved as "background.zip" under a path built from the background's
                // id.
                String path = StorePaths.backgroundFilePath(downloadingBackground.getId(), "background.zip");
                Log.i("myc", "url: " + url);
                Log.i("myc", "path: " + path);
                downloadTask = new FileDownloadTask(url, path, new FileDownloadTask.DownloadCallback() {
                    @Override
                    public void onSuccess(String path) {
                        startUnzip(path);
                    }

                    @Override
                    public void onFailure() {
                        onDownloadFailed();
                    }
                });
                downloadTask.start();
            }
        } else {
            onDownloadFailed();
        }
    }

    /**
     * Tapping the background that is already downloading does nothing. Tapping a different one
     * cancels the current download and resets its status to 1, unless it already reached 2.
     */
    private void startStoreBackgroundDownload(StoreBackground storeBackground) {
        Log.i("myc", "startStoreBackgroundDownload.");
        // Status: 1 = not downloaded, 2 = downloaded, 3 = downloading
        if (downloadingBackground != null) {
            if (downloadingBackground.equals(storeBackground)) {
                return;
            } else {
                cancelDownload();
                if (downloadingBackground.getStatus() != 2) {
                    downloadingBackground.setStatus(1);
                }
                downloadingBackground = null;
            }
        }
        // A background already in status 2 is not downloaded again; only the rows are refreshed.
        if (storeBackground.getStatus() != 2) {
            downloadingBackground = storeBackground;
            downloadingBackground.setStatus(3);
            // Must run after downloadingBackground is assigned, since deleteBackgroundFiles reads
            // that field, and before startDownload writes the new zip.
            deleteBackgroundFiles();
            startDownload();
        }
        notifyDataSetChanged();
    }

    /**
     * Extracts the zip into its own parent folder and captures the background that was in flight
     * when extraction began.
     */
    private void startUnzip(String zipFile) {
        Log.i("myc", "startUnzip.");
        final StoreBackground background = downloadingBackground;
        File file = new File(zipFile);
        if (file.exists()) {
            String dir = file.getParentFile().getAbsolutePath();
            ZipManager.unzip(zipFile, dir, new IZipCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int percent) {

                }

                @Override
                public void onFinish(boolean success) {
                    // If the download was cancelled, or another background started, while
                    // extraction ran, the result is ignored so it cannot mark or reset the wrong
                    // background.
                    if (background != downloadingBackground) {
                        return;
                    }
                    if (success) {
                        onDownloadSuccess(file, dir);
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
     * Persists the chosen background. If the background store screen is open, it posts an event;
     * otherwise it sets the effect cache position to 4 and opens the photo picker.
     */
    private void useStoreBackground(StoreBackground storeBackground) {
        FrameRepository.getInstance().saveBackground(storeBackground);
        if (StoreBackgroundActivity.isOpen) {
            new StartUseStoreBackgroundEvent().post();
        } else {
            EffectCache.getInstance().setPosition(4);
            PickPhotosActivity.start(activity);
        }
    }

    /**
     * Nulling the task makes repeated calls no-ops.
     */
    private void cancelDownload() {
        Log.i("myc", "cancelDownload.");
        if (downloadTask != null) {
            downloadTask.cancel();
            downloadTask = null;
        }
    }

    /**
     * Clears the in-flight background the same way switching downloads does, and refreshes only
     * when something was actually downloading.
     */
    private void cancelStoreBackgroundDownload() {
        Log.i("myc", "cancelStoreBackgroundDownload.");
        if (downloadingBackground != null) {
            cancelDownload();
            if (downloadingBackground.getStatus() != 2) {
                downloadingBackground.setStatus(1);
            }
            downloadingBackground = null;
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the whole folder for the in-flight background's id; it does nothing when no
     * background is in flight.
     */
    private void deleteBackgroundFiles() {
        if (downloadingBackground != null) {
            String dir = StorePaths.backgroundPath(downloadingBackground.getId());
            File file = new File(dir);
            deleteRecursive(file);
        }
    }

    /**
     * Deletes children before their directory because File.delete removes only empty directories.
     * It returns false for a missing path; otherwise it returns the result of deleting the top
     * file, and the children's results are ignored.
     */
    private boolean deleteRecursive(File file) {
        if (!file.exists()) {
            return false;
        }

        if (file.isFile()) {
            return file.delete();
        }

        File[] files = file.listFiles();
        for (File child : files) {
            deleteRecursive(child);
        }
        return file.delete();
    }

    /**
     * Dismisses only a showing dialog; exceptions are reported instead of thrown.
     */
    private void hideLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }

    /**
     * Unlocks the rewarded background until now plus 600000 ms (ten minutes) and stores it in the
     * JSON list of free backgrounds.
     */
    private void onRewardedFinish() {
        Log.i("myc", "onRewardedFinish, rewardedStoreBackground: " + rewardedStoreBackground);
        if (rewardedStoreBackground != null) {
            long unlockTime = System.currentTimeMillis() + 600000L;
            rewardedStoreBackground.setExpireTime(unlockTime);
            List<StoreBackground> newFreeStoreBackgrounds = new ArrayList<>();
            String freeStoreBackgrounds = AppPreferences.getInstance().getFreeStoreBackgrounds();
            // An empty or null stored string starts a new list. For example, rewarding A against a
            // stored [A, B] removes the first entry equal to A and appends the updated A, giving
            // [B, A]; rewarding A against an empty string gives [A].
            if (!TextUtils.isEmpty(freeStoreBackgrounds)) {
                Type type = new TypeToken<List<StoreBackground>>() {
                }.getType();
                List<StoreBackground> list = new Gson().fromJson(freeStoreBackgrounds, type);
                if (list != null && list.size() > 0) {
                    int index = list.indexOf(rewardedStoreBackground);
                    if (index > -1) {
                        list.remove(index);
                    }
                    newFreeStoreBackgrounds.addAll(list);
                }
            }
            newFreeStoreBackgrounds.add(rewardedStoreBackground);
            Log.i("myc", "freeStoreBackgrounds: " + new Gson().toJson(newFreeStoreBackgrounds));
            AppPreferences.getInstance().setFreeStoreBackgrounds(new Gson().toJson(newFreeStoreBackgrounds));
            // Marks the in-memory item free so the refresh at the end shows the use button.
            rewardedStoreBackground.setFree(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Free backgrounds in status 2 are used at once and other free ones are downloaded; locked
     * ones go through the rewarded ad flow.
     */
    private void onFreeUseClicked(StoreBackground storeBackground) {
        Log.i("myc", "onFreeUseClicked.");
        if (showRatingDialogIfNeeded()) {
            return;
        }
        Log.i("myc", "storeBackground.use(): " + storeBackground.isFree());
        if (storeBackground.isFree()) {
            Log.i("myc", "storeBackground.getStatus():" + storeBackground.getStatus());
            if (storeBackground.getStatus() == 2) {
                useStoreBackground(storeBackground);
            } else {
                startStoreBackgroundDownload(storeBackground);
            }
        } else {
            showRewardedAd(storeBackground);
        }
    }

    /**
     * Cancels whatever download is running, not only this row's, before opening the details
     * screen.
     */
    private void onRootClicked(StoreBackground storeBackground) {
        Log.i("myc", "onRootClicked.");
        cancelStoreBackgroundDownload();
        StoreBackgroundDetailsActivity.start(activity, storeBackground);
    }

    /**
     * Returns null when no data has been set; an index out of range throws from List.get.
     */
    public StoreBackgroundAll getItem(int index) {
        if (items == null) {
            return null;
        }
        return items.get(index);
    }

    /**
     * Resets path and status 1 unless the background already reached status 2. The toast checks
     * the network at this moment to choose between the network error and the download failure
     * message.
     */
    private void onDownloadFailed() {
        Log.i("myc", "onDownloadFailed.");
        if (downloadingBackground != null) {
            if (downloadingBackground.getStatus() != 2) {
                downloadingBackground.setPath("");
                downloadingBackground.setStatus(1);
            }
        }
        downloadingBackground = null;
        if (!NetworkUtils.isNetworkAvailable()) {
            Toast.makeText(MusicVideoMakerApplication.getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(MusicVideoMakerApplication.getContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();
        }
        notifyDataSetChanged();
    }

    /**
     * Holder for a background row. It registers the adapter as click listener for the root and the
     * button, and sizes both once from coverHeight and freeUseWidth.
     */
    public class StoreBackgroundViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout rootLayout;
        private ImageView coverView;
        private RelativeLayout freeUseLayout;
        private LinearLayout freeLayout;
        private TextView useView;
        private CircularProgressBar downloadingView;

        public StoreBackgroundViewHolder(View itemView) {
            super(itemView);
            rootLayout = (FrameLayout) itemView.findViewById(R.id.root_layout);
            rootLayout.setOnClickListener(StoreBackgroundListAdapter.this);
            FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
            rootParams.height = coverHeight;
            rootLayout.setLayoutParams(rootParams);

            coverView = (ImageView) itemView.findViewById(R.id.cover_view);
            freeUseLayout = (RelativeLayout) itemView.findViewById(R.id.free_use_layout);
            freeUseLayout.setOnClickListener(StoreBackgroundListAdapter.this);
            FrameLayout.LayoutParams freeUseParams = (FrameLayout.LayoutParams) freeUseLayout.getLayoutParams();
            freeUseParams.width = freeUseWidth;
            freeUseLayout.setLayoutParams(freeUseParams);
            freeLayout = (LinearLayout) itemView.findViewById(R.id.free_layout);
            useView = (TextView) itemView.findViewById(R.id.use_view);
            downloadingView = (CircularProgressBar) itemView.findViewById(R.id.downloading_view);
        }

        /**
         * Sets the tags that onClick reads, then loads the cover with a center crop.
         */
        public void bind(StoreBackground storeBackground) {
            rootLayout.setTag(storeBackground);
            freeUseLayout.setTag(storeBackground);
            Glide.with(activity).load(storeBackground.getCoverUrl())
                    .transform(new MultiTransformation<>(new CenterCrop()))
                    .into(coverView);

            // The button background depends only on isFree. Status 3 shows only the spinner;
            // otherwise a free background shows the use label and a locked one shows the free
            // label.
            if (storeBackground.isFree()) {
                freeUseLayout.setBackgroundResource(R.drawable.store_use_bg);
                if (storeBackground.getStatus() == 3) {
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
                if (storeBackground.getStatus() == 3) {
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

    /**
     * Holder for the first ad row type, inflated from recycler_ad; nothing is bound to it here.
     */
    public class Ad1ViewHolder extends RecyclerView.ViewHolder {

        public Ad1ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the second ad row type, inflated from the same recycler_ad layout and likewise
     * left unbound.
     */
    public class Ad5ViewHolder extends RecyclerView.ViewHolder {

        public Ad5ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
