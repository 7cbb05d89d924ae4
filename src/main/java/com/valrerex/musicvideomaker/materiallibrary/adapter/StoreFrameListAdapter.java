/*
 * Runs the store grid of frames, where a tap on a frame either uses it, downloads it or requests a
 * rewarded ad that unlocks it. Every tap first passes the rating-unlock gate. Free frames that are
 * not downloaded go through startFrameDownload and the download callbacks, which move a frame's
 * status between 1, 3 and 2 and refresh the list. Frames that are not free go through
 * RewardedAdManager with this adapter as its listener. The ad callbacks store the frame in
 * preferences as a free frame with an expiry time, and start its download when the ad opens.
 */
package com.valrerex.musicvideomaker.materiallibrary.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.ad.RewardedAdManager;
import com.valrerex.musicvideomaker.common.view.LoadingDialog;
import com.valrerex.musicvideomaker.materiallibrary.StoreFrameActivity;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreFrame;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreFrameAd;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreFrameAll;
import com.valrerex.musicvideomaker.pickphotos.PickPhotosActivity;
import com.valrerex.musicvideomaker.rating.RatingToUnlockDialog;

import repository.FrameRepository;
import storeevent.DownloadStoreFrameSuccessEvent;
import storeevent.StartUseStoreFrameEvent;
import app.storage.StorePaths;
import app.photoloader.FileDownloadTask;
import app.util.AppPreferences;
import app.util.CrashReporter;
import app.util.NetworkUtils;
import app.util.ScreenUtils;
import cache.EffectCache;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is the click listener for every tile, the cancel listener of the loading dialog and
 * the rewarded-ad listener, so all user and ad events reach its shared fields.
 */
public class StoreFrameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener, DialogInterface.OnCancelListener, RewardedAdManager.RewardedAdListener {
    private Activity activity;
    private LayoutInflater inflater;

    private List<StoreFrameAll> frames;
    private int itemHeight;
    private int useButtonWidth;

    /**
     * The single frame with a download in flight, or null when none is running; downloader is its
     * task.
     */
    private StoreFrame downloadingFrame;
    private FileDownloadTask downloader;

    private LoadingDialog loadingDialog;

    /**
     * True from the moment an ad is requested until it is shown, cancelled or fails to load; it
     * decides whether the loading dialog and the ad actually appear.
     */
    private boolean rewardAdRequested;

    /**
     * The frame the next reward will unlock; it stays set after the grant.
     */
    private StoreFrame rewardedFrame;

    public StoreFrameListAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);

        // Two columns share the screen width minus 20dp padding on each side and a 15dp gap; for
        // example 1080px at density 3 gives (1080 - 60*2 - 45) / 2 = 457px.
        this.itemHeight = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(20.0F) * 2 - ScreenUtils.dpToPx(15.0F)) / 2;

        Paint paint = new Paint();
        paint.setTextSize(ScreenUtils.spToPx(11.0F));
        float freeTextWidth = paint.measureText(activity.getString(R.string.store_free));
        // Sized to fit the localized "free" label measured at 11sp, plus 44dp of room for the rest
        // of the button.
        this.useButtonWidth =(int) (ScreenUtils.dpToPx(44.0F) + freeTextWidth);

        this.loadingDialog = new LoadingDialog(activity);
        this.loadingDialog.setOnCancelListener(this);
    }

    /**
     * The free/use button takes the same path as tapping the tile itself.
     */
    private void onFreeUseClicked(StoreFrame frame) {
        onFrameClicked(frame);
    }

    /**
     * Exceptions from showing or dismissing the dialog are reported and swallowed, so an ad
     * callback cannot crash the list.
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
     * Reads the stored JSON list of free frames and drops any entry equal to the rewarded frame.
     * It then appends the rewarded frame with its new expiry and writes the list back. For
     * example, stored [A, B] with B rewarded becomes [A, B] with B carrying the fresh expiry.
     */
    private void grantFreeFrame() {
        Log.i("myc", "onRewardedFinish, rewardedStoreFrame: " + rewardedFrame);

        if (rewardedFrame != null) {
            // the rewarded frame stays unlocked for ten minutes
            rewardedFrame.setExpireTime(System.currentTimeMillis() + 10 * 60 * 1000);

            List<StoreFrame> allFreeStoreFrames = new ArrayList<>();

            String freeStoreFrames = AppPreferences.getInstance().getFreeStoreFrames();
            if (!TextUtils.isEmpty(freeStoreFrames)) {
                List<StoreFrame> frames = new Gson().fromJson(freeStoreFrames, new TypeToken<List<StoreFrame>>(){}.getType());
                if (frames != null && frames.size() > 0) {
                    int index = frames.indexOf(rewardedFrame);
                    if (index > -1) {
                        frames.remove(index);
                    }
                    allFreeStoreFrames.addAll(frames);
                }
            }
            allFreeStoreFrames.add(rewardedFrame);
            Log.i("myc", "freeStoreFrames: " + new Gson().toJson(allFreeStoreFrames));
            AppPreferences.getInstance().setFreeStoreFrames(new Gson().toJson(allFreeStoreFrames));

            // Marks the in-memory item free, which bind uses to switch the button to its "use"
            // state.
            rewardedFrame.setFree(true);
        }

        // Refreshes even when no rewarded frame is set.
        notifyDataSetChanged();
    }

    private void cancelDownload() {
        Log.i("myc", "cancelDownload.");

        // Dropping the reference lets startFrameDownload and the failure path treat a null
        // downloader as "nothing running".
        if (downloader != null) {
            downloader.cancel();
            downloader = null;
        }
    }

    /**
     * Makes the frame current. When the store screen is open, an event is posted; otherwise the
     * photo picker is launched with the effect cache position set to 4.
     */
    private void useFrame(StoreFrame frame) {
        Log.i("myc", "startUse.");
        FrameRepository.getInstance().setCurrentFrame(frame);

        if (StoreFrameActivity.isOpen) {
            new StartUseStoreFrameEvent().post();
        } else {
            EffectCache.getInstance().setPosition(4);
            PickPhotosActivity.start(activity);
        }
    }

    /**
     * Order matters: the rating gate can stop the tap before anything else. Then a free frame with
     * status 2 is used, a free frame without it is downloaded, and a frame that is not free goes
     * to the rewarded ad.
     */
    private void onFrameClicked(StoreFrame frame) {
        if (checkUnlock()) {
            return;
        }

        if (frame.isFree()) {
            if (frame.getStatus() == 2) {
                useFrame(frame);
            } else {
                startFrameDownload(frame);
            }
        } else {
            showRewardedAd(frame);
        }
    }

    // status: 1 = not downloaded, 2 = downloaded, 3 = downloading
    private void startFrameDownload(StoreFrame frame) {
        Log.i("myc", "startStoreFrameDownload.");

        // A second tap on the frame already downloading does nothing. A tap on another frame
        // cancels the old task and puts the old frame back to status 1, unless it had already
        // finished.
        if (downloadingFrame != null) {
            if (downloadingFrame.equals(frame)) {
                return;
            }
            cancelDownload();

            if (downloadingFrame.getStatus() != 2) {
                downloadingFrame.setStatus(1);
            }
            downloadingFrame = null;
        }
        // A frame that is already downloaded starts no new download, but the list is still
        // refreshed.
        if (frame.getStatus() != 2) {
            downloadingFrame = frame;
            frame.setStatus(3);
            startDownload();
        }

        notifyDataSetChanged();

    }

    /**
     * Returns true when it showed the rating dialog, which tells the caller to stop handling the
     * tap.
     */
    private boolean checkUnlock() {
        if (!AppPreferences.getInstance().isRatingToUnlockDialogYesClicked()) {
            new RatingToUnlockDialog(activity).show();
            return true;
        }
        return false;
    }

    private void showRewardedAd(StoreFrame frame) {
        Log.i("myc", "showRewardedAd.");
        // Without network the request is never marked, so no loading dialog or ad follows.
        if (!NetworkUtils.isNetworkAvailable()) {
            Toast.makeText(MusicVideoMakerApplication.getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
            return;
        }
        rewardAdRequested = true;

        rewardedFrame = frame;
        // The listener is set before loadAd so that the loading and loaded callbacks reach this
        // adapter.
        RewardedAdManager.getInstance().setListener(this);
        RewardedAdManager.getInstance().loadAd();
    }

    private void startDownload() {
        Log.i("myc", "startDownload.");
        // Both early exits go through onDownloadFailed, which resets the frame's status and shows
        // the right toast.
        if (!NetworkUtils.isNetworkAvailable()) {
            onDownloadFailed();
            return;
        }

        if (downloadingFrame == null) {
            onDownloadFailed();
            return;
        }

        // Discards any earlier task before the new one replaces it.
        cancelDownload();

        String url = downloadingFrame.getUrl();
        // The file is stored under the frame's id with the fixed name "frame.png".
        String filepath = StorePaths.frameFilePath(downloadingFrame.getId(), "frame.png");

        Log.i("myc", "url: " + url);
        Log.i("myc", "path: " + filepath);

        downloader = new FileDownloadTask(url, filepath,
                new FileDownloadTask.DownloadCallback() {
                    @Override
                    public void onFailure() {
                        onDownloadFailed();
                    }

                    @Override
                    public void onSuccess(String fileName) {
                        onDownloadSuccess(fileName);
                    }
                });
        downloader.start();
    }

    private void onDownloadFailed() {
        Log.i("myc", "onDownloadFailed.");

        downloader = null;

        // A frame that already reached status 2 keeps its path; any other frame is cleared back to
        // not downloaded.
        if (downloadingFrame != null && downloadingFrame.getStatus() != 2) {
            downloadingFrame.setPath("");
            downloadingFrame.setStatus(1);
        }
        downloadingFrame = null;

        // The toast depends on the network state at the time of failure: a network error when
        // offline, a download failure otherwise.
        if (!NetworkUtils.isNetworkAvailable()) {
            Toast.makeText(MusicVideoMakerApplication.getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(MusicVideoMakerApplication.getContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();
        }

        notifyDataSetChanged();
    }

    private void onDownloadSuccess(String fileName) {
        Log.i("myc", "onStoreFrameDownloadSuccess, path: " + fileName);

        downloader = null;

        // Records the saved file and marks the frame downloaded, then makes it the current frame
        // and announces the success event before clearing the in-flight slot.
        if (downloadingFrame != null) {
            downloadingFrame.setPath(fileName);
            downloadingFrame.setStatus(2);
        }
        FrameRepository.getInstance().setCurrentFrame(downloadingFrame);

        new DownloadStoreFrameSuccessEvent().post();

        downloadingFrame = null;

        notifyDataSetChanged();
    }

    @Override
    public void onRewardedAdLoaded() {
        hideLoading();
        Log.i("myc", "onRewardedAdLoaded: " + rewardAdRequested);
        // The flag is cleared before showAd, so a repeated loaded callback cannot show the ad
        // twice, and a request cancelled earlier shows nothing.
        if (rewardAdRequested) {
            rewardAdRequested = false;
            RewardedAdManager.getInstance().showAd(activity);
        }
    }

    @Override
    public void onRewardedAdOpened() {
        Log.i("myc", "onRewardedAdOpened.");
        // The download starts as soon as the ad opens, so it runs while the ad plays.
        if (rewardedFrame != null) {
            startFrameDownload(rewardedFrame);
        }
    }

    @Override
    public void onRewardedAdClosed() {
        Log.i("myc", "onRewardedAdClosed.");
        hideLoading();
        // Closing only detaches the listener; the grant comes from onUserEarnedReward.
        RewardedAdManager.getInstance().removeListener();
    }

    @Override
    public void onUserEarnedReward() {
        Log.i("myc", "onUserEarnedReward.");
        hideLoading();
        RewardedAdManager.getInstance().removeListener();
        // The frame is unlocked only after the listener is removed and the dialog is hidden.
        grantFreeFrame();
    }

    @Override
    public void onRewardedAdFailedToShow() {
        Log.i("myc", "onRewardedAdFailedToShow.");
        hideLoading();
        RewardedAdManager.getInstance().removeListener();
        // A failure to show the ad also grants the frame through grantFreeFrame.
        grantFreeFrame();
    }

    @Override
    public void onRewardedAdLoading() {
        // The dialog is hidden first, and shown again only while a request is still pending.
        hideLoading();
        Log.i("myc", "onRewardedAdLoading: " + rewardAdRequested);
        if (rewardAdRequested) {
            showLoading();
        }
    }

    @Override
    public void onRewardedAdFailedToLoad() {
        Log.i("myc", "onRewardedAdFailedToLoad.");
        rewardAdRequested = false;
        hideLoading();
        RewardedAdManager.getInstance().removeListener();
        // A failure to load also clears the request and grants the frame.
        grantFreeFrame();
    }

    public void setItems(List<StoreFrameAll> frames) {
        // The caller's list is kept as is, so later changes to it show after the next refresh.
        this.frames = frames;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            // Only a GridLayoutManager that is already set when the adapter attaches gets this
            // lookup; type 2 rows span two columns and frames span one.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int itemViewType = getItemViewType(position);
                    // ads take the full row
                    return itemViewType == 2 ? 2 : 1;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return frames == null ? 0 : frames.size();
    }

    public StoreFrameAll getItem(int position) {
        return frames == null ? null : frames.get(position);
    }

    /**
     * Each item must be a StoreFrame or a StoreFrameAd; any other item throws.
     */
    @Override
    public int getItemViewType(int position) {
        StoreFrameAll item = getItem(position);
        if (item instanceof StoreFrame) {
            return 1;
        } else if (item instanceof StoreFrameAd) {
            return 2;
        } else {
            throw new RuntimeException();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.store_frame_list_item, parent, false);
            return new FrameViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.recycler_ad, parent, false);
            return new AdViewHolder(view);
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * Ad holders get no binding here; only frame holders are filled.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FrameViewHolder) {
            FrameViewHolder viewHolder = (FrameViewHolder) holder;
            StoreFrameAll item = getItem(position);
            if (item instanceof StoreFrame) {
                viewHolder.bind((StoreFrame) item);
            }
        }
    }

    /**
     * Cancelling the loading dialog drops the pending request and detaches the listener, so a late
     * load shows no ad.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        Log.i("myc", "onCancel.");
        rewardAdRequested = false;
        RewardedAdManager.getInstance().removeListener();
    }

    /**
     * Meant for the owning screen's teardown: it detaches the ad listener only while a request is
     * pending, and always closes the dialog.
     */
    public void onDestroy() {
        if (rewardAdRequested) {
            rewardAdRequested = false;
            RewardedAdManager.getInstance().removeListener();
        }
        hideLoading();
    }

    /**
     * The frame comes from the view tag that bind sets on both clickable views.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.root_layout) {
            onFrameClicked((StoreFrame) view.getTag());
        } else if (viewId == R.id.free_use_layout) {
            onFreeUseClicked((StoreFrame) view.getTag());
        }
    }

    /**
     * Click listeners and the computed height and button width are applied once, when the holder
     * is created, not on each bind.
     */
    public class FrameViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout rootLayout;
        private ImageView iconView;
        private RelativeLayout freeUseLayout;
        private LinearLayout freeLayout;
        private TextView useText;
        private CircularProgressBar progressBar;

        public FrameViewHolder(View view) {
            super(view);

            rootLayout = view.findViewById(R.id.root_layout);
            rootLayout.setOnClickListener(StoreFrameListAdapter.this);
            FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
            lp1.height = itemHeight;
            rootLayout.setLayoutParams(lp1);

            iconView = view.findViewById(R.id.icon_view);

            freeUseLayout = view.findViewById(R.id.free_use_layout);
            freeUseLayout.setOnClickListener(StoreFrameListAdapter.this);
            FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) freeUseLayout.getLayoutParams();
            lp2.width = useButtonWidth;
            freeUseLayout.setLayoutParams(lp2);

            freeLayout = view.findViewById(R.id.free_layout);
            useText = view.findViewById(R.id.use_view);
            progressBar = view.findViewById(R.id.downloading_view);
        }

        /**
         * The tags are reset on every bind because holders are recycled across positions.
         */
        public void bind(StoreFrame frame) {
            rootLayout.setTag(frame);
            freeUseLayout.setTag(frame);

            RequestBuilder<Drawable> builder = Glide.with(activity)
                    .load(frame.getIconUrl())
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop()));
            builder.into(iconView);

            // Status 3 shows only the spinner in both branches. Otherwise, a free frame shows the
            // "use" text and a frame that is not free shows the free badge, each on its own
            // background.
            if (frame.isFree()) {
                freeUseLayout.setBackgroundResource(R.drawable.store_use_bg);
                if (frame.getStatus() == 3) {
                    freeLayout.setVisibility(View.INVISIBLE);
                    useText.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    freeLayout.setVisibility(View.INVISIBLE);
                    useText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                freeUseLayout.setBackgroundResource(R.drawable.store_free_bg);
                if (frame.getStatus() == 3) {
                    freeLayout.setVisibility(View.INVISIBLE);
                    useText.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    freeLayout.setVisibility(View.VISIBLE);
                    useText.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Holds the inflated ad row with no fields or binding.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        public AdViewHolder(View view) {
            super(view);
        }
    }
}
