/*
 * Shows store templates and ad slots in a staggered grid and runs the flow that unlocks, downloads
 * and opens a template. Every click first passes the rating gate. A free template is then opened
 * if it is downloaded (state 2) or downloaded otherwise, while a locked one starts a rewarded ad
 * through the RewardedAdManager singleton. The ad callbacks drive the loading dialog and start the
 * download once the ad opens. On reward, or on a failed load or show, the template is marked free
 * and saved to AppPreferences with a 10-minute expiry. One download runs at a time, tracked by
 * downloadingTemplate and downloadTask, and onDestroy detaches the adapter from the ad manager.
 */
package com.valrerex.musicvideomaker.materiallibrary.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Paint;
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
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.bumptech.glide.Glide;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.ad.RewardedAdManager;
import com.valrerex.musicvideomaker.common.view.LoadingDialog;
import com.valrerex.musicvideomaker.materiallibrary.StoreTemplateActivity;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreTemplate;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreTemplateAd;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreTemplateAll;
import com.valrerex.musicvideomaker.phototemplate.TemplateActivity;
import com.valrerex.musicvideomaker.phototemplate.bean.Template;
import com.valrerex.musicvideomaker.rating.RatingToUnlockDialog;

import cache.EditState;
import cache.EffectCache;
import app.photoloader.FileDownloadTask;
import event.StoreTemplateDownloadedEvent;
import storeevent.StartUseStoreTemplatesEvent;
import app.storage.StorePaths;
import app.util.AppPreferences;
import app.util.CrashReporter;
import app.util.NetworkUtils;
import app.util.ScreenUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is also the click target for both tap areas of a card, the cancel listener for the
 * loading dialog, and the rewarded-ad listener.
 */
public class StoreTemplateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, DialogInterface.OnCancelListener, RewardedAdManager.RewardedAdListener {
    /**
     * The list mixes StoreTemplate cards and StoreTemplateAd slots; any other subtype makes
     * getItemViewType throw.
     */
    private List<StoreTemplateAll> templates;

    private Activity activity;
    private LayoutInflater inflater;

    /**
     * Width of one grid column in pixels.
     */
    private int itemWidth;
    /**
     * Pixel width of the free/use button, derived from the localized "free" label.
     */
    private int freeButtonWidth;

    private LoadingDialog loadingDialog;

    public StoreTemplateListAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);

        // Two columns share the width left after 20dp margins on each side and a 15dp gap. For
        // example, at 3x density: (1080 - 120 - 45) / 2 = 457 with integer division.
        itemWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(20.0F) * 2 - ScreenUtils.dpToPx(15.0F)) / 2;

        Paint paint = new Paint();
        paint.setTextSize(ScreenUtils.spToPx(11.0F));
        // Measures the "free" label at 11sp so the button fits the text in the current language.
        float width = paint.measureText(activity.getString(R.string.store_free));
        // Adds 44dp of padding to the text width. For example, 60 px of text at 3x density gives
        // 60 + 132 = 192 px.
        freeButtonWidth = (int) (width + ScreenUtils.dpToPx(44.0F));

        loadingDialog = new LoadingDialog(activity);
        // Cancelling the loading dialog abandons the pending ad request through onCancel.
        loadingDialog.setOnCancelListener(this);
    }


    @Override
    public int getItemCount() {
        return templates == null ? 0 : templates.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Types are chosen by class: 1 for a template card, 2 for an ad slot.
        StoreTemplateAll item = getItemAt(position);
        if (item instanceof StoreTemplate) {
            return 1;
        } else if (item instanceof StoreTemplateAd) {
            return 2;
        } else {
            throw new RuntimeException();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad holders get no binding; only template cards are filled in.
        if (holder instanceof TemplateViewHolder) {
            TemplateViewHolder viewHolder = (TemplateViewHolder) holder;
            StoreTemplateAll item = getItemAt(position);
            if (item instanceof StoreTemplate) {
                StoreTemplate bean = (StoreTemplate) item;
                viewHolder.bind(bean);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.store_template_list_item, parent, false);
            return new TemplateViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.recycler_ad, parent, false);
            return new AdViewHolder(view);
        } else {
            throw new RuntimeException();
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Ad rows are made full-span when attached, so they stretch across both staggered columns.
        int position = holder.getLayoutPosition();
        StoreTemplateAll item = getItemAt(position);
        if (item instanceof StoreTemplateAd) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
    }

    public StoreTemplateAll getItemAt(int position) {
        return templates == null ? null : templates.get(position);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Log.i("myc", "onCancel.");

        // Clearing the flag stops a later onRewardedAdLoaded from showing the ad after the user
        // backed out.
        pendingRewardedAd = false;
        RewardedAdManager.getInstance().removeListener();
    }

    /**
     * Must be called by the host when it is torn down; it drops a pending ad request and the
     * dialog so later callbacks stop reaching this adapter.
     */
    public void onDestroy() {
        if (pendingRewardedAd) {
            pendingRewardedAd = false;
            RewardedAdManager.getInstance().removeListener();
        }
        dismissLoadingDialog();
    }

    /**
     * True from showRewardedAd until the ad loads, fails or is cancelled; it means the user is
     * still waiting for the ad.
     */
    private boolean pendingRewardedAd;
    /**
     * The template the current ad request is for; onRewardedAdOpened and onRewardedFinish read it.
     */
    private StoreTemplate rewardedTemplate;

    @Override
    public void onRewardedAdLoading() {
        // Dismissing first and then showing only while pending keeps a single dialog up and none
        // after a cancel.
        dismissLoadingDialog();

        Log.i("myc", "onRewardedAdLoading: " + pendingRewardedAd);

        if (pendingRewardedAd) {
            showLoadingDialog();
        }
    }

    @Override
    public void onRewardedAdLoaded() {
        dismissLoadingDialog();

        Log.i("myc", "onRewardedAdLoaded: " + pendingRewardedAd);

        if (pendingRewardedAd) {
            // The flag is cleared before showAd so that a repeated loaded callback cannot show the
            // ad twice.
            pendingRewardedAd = false;
            RewardedAdManager.getInstance().showAd(activity);
        }
    }

    @Override
    public void onRewardedAdFailedToLoad() {
        Log.i("myc", "onRewardedAdFailedToLoad.");

        pendingRewardedAd = false;

        dismissLoadingDialog();

        RewardedAdManager.getInstance().removeListener();

        // A failed load still goes through onRewardedFinish, so the template is unlocked without
        // an ad.
        onRewardedFinish();
    }


    @Override
    public void onRewardedAdOpened() {
        Log.i("myc", "onRewardedAdOpened.");

        StoreTemplate template = rewardedTemplate;
        if (template != null) {
            // The download starts as soon as the ad opens, running while the user watches.
            startTemplateDownload(template);
        }
    }

    @Override
    public void onRewardedAdClosed() {
        Log.i("myc", "onRewardedAdClosed.");

        dismissLoadingDialog();

        // Closing only detaches the listener; the template is unlocked only if onUserEarnedReward
        // or a failure callback ran.
        RewardedAdManager.getInstance().removeListener();
    }

    @Override
    public void onUserEarnedReward() {
        Log.i("myc", "onUserEarnedReward.");

        dismissLoadingDialog();

        RewardedAdManager.getInstance().removeListener();

        onRewardedFinish();
    }

    @Override
    public void onRewardedAdFailedToShow() {
        Log.i("myc", "onRewardedAdFailedToShow.");

        dismissLoadingDialog();

        RewardedAdManager.getInstance().removeListener();

        // As with a failed load, a failed show also unlocks the template.
        onRewardedFinish();
    }

    /**
     * Unlocks rewardedTemplate for 10 minutes and persists it in the JSON list in AppPreferences,
     * then redraws. With no template set, it only redraws.
     */
    private void onRewardedFinish() {
        Log.i("myc", "onRewardedFinish, rewardedStoreTemplate: " + rewardedTemplate);

        StoreTemplate template = rewardedTemplate;
        if (template != null) {
            long now = System.currentTimeMillis();
            // 10 * 60 * 1000 = 600000 ms, so the expiry is ten minutes after now.
            template.setExpireTime(now + 10 * 60 * 1000L);
            List<StoreTemplate> freeStoreTemplates = new ArrayList<>();
            String date = AppPreferences.getInstance().getFreeStoreTemplates();
            // A null or empty stored value starts a fresh list.
            if (!TextUtils.isEmpty(date)) {
                List<StoreTemplate> rdTemplates = new Gson().fromJson(date, new TypeToken<List<StoreTemplate>>() {
                }.getType());
                if (rdTemplates != null && rdTemplates.size() > 0) {
                    // indexOf relies on StoreTemplate.equals; an existing entry for the same
                    // template is removed, so each template is stored once with its newest expiry.
                    int index = rdTemplates.indexOf(rewardedTemplate);
                    if (index > -1) {
                        rdTemplates.remove(index);
                    }
                    freeStoreTemplates.addAll(rdTemplates);
                }
            }
            freeStoreTemplates.add(rewardedTemplate);
            Log.i("myc", "freeStoreTemplates: " + new Gson().toJson(freeStoreTemplates));
            AppPreferences.getInstance().setFreeStoreTemplates(new Gson().toJson(freeStoreTemplates));

            // Updating the in-memory bean makes the card show "use" on the following
            // notifyDataSetChanged.
            rewardedTemplate.setFree(true);
        }

        notifyDataSetChanged();
    }

    // download state: 1 = not downloaded, 2 = downloaded, 3 = downloading
    private StoreTemplate downloadingTemplate;
    /**
     * The running download, or null; only one is kept at a time.
     */
    private FileDownloadTask downloadTask;

    /**
     * Requires downloadingTemplate to have been set by startTemplateDownload. If the device is
     * offline or no template is set, the call goes through onDownloadFailed, which resets the
     * state and shows a toast.
     */
    private void startDownload() {
        Log.i("myc", "startDownload.");

        if (!NetworkUtils.isNetworkAvailable()) {
            onDownloadFailed();
            return;
        }

        if (downloadingTemplate == null) {
            onDownloadFailed();
            return;
        }

        // Any earlier task is cancelled before the reference is replaced, so no task is left
        // running with no reference to it.
        cancelDownload();

        String url = downloadingTemplate.getDownloadUrl();
        // This is the same path setLocalPath checks, so a finished download is found when the
        // template is used.
        String path = StorePaths.templateFilePath(downloadingTemplate.getId(), "template.png");

        Log.i("myc", "url: " + url);
        Log.i("myc", "path: " + path);

        downloadTask = new FileDownloadTask(url, path, new FileDownloadTask.DownloadCallback() {
            @Override
            public void onSuccess(String path) {
                onDownloadSuccess(path);
            }

            @Override
            public void onFailure() {
                onDownloadFailed();
            }
        });
        downloadTask.start();
    }

    private void cancelDownload() {
        Log.i("myc", "cancelDownload.");

        if (downloadTask != null) {
            downloadTask.cancel();

            downloadTask = null;
        }
    }

    /**
     * Copies the store bean into a Template tagged with source 1, resolves its local file, and
     * hands it to the EditState singleton. If StoreTemplateActivity is active, it posts an event;
     * otherwise it sets EffectCache position 3 and opens TemplateActivity.
     */
    private void startUse(StoreTemplate storeTemplate) {
        Log.i("myc", "startUse.");

        Template template = new Template();
        template.setId(storeTemplate.getId());
        template.setWidth(storeTemplate.getWidth());
        template.setHeight(storeTemplate.getHeight());
        template.setName(storeTemplate.getName());
        template.setData(storeTemplate.getData());
        template.setCategory(storeTemplate.getCategory());
        template.setSource(1);
        setLocalPath(template);
        EditState.getInstance().setTemplate(template);

        if (StoreTemplateActivity.active) {
            new StartUseStoreTemplatesEvent().post();
        } else {
            EffectCache.getInstance().setPosition(3);
            TemplateActivity.start(activity);
        }
    }

    /**
     * Makes the given template the single active download. Re-clicking the one already downloading
     * does nothing. Switching templates cancels the old download and returns its state to 1 unless
     * it already finished. A template already in state 2 is not downloaded again.
     */
    private void startTemplateDownload(StoreTemplate template) {
        Log.i("myc", "startStoreTemplateDownload.");

        StoreTemplate storeTemplate = downloadingTemplate;
        if (storeTemplate != null) {
            if (storeTemplate.equals(template)) {
                // This returns early without a redraw, since nothing changed.
                return;
            } else {
                cancelDownload();
                if (downloadingTemplate.getState() != 2) {
                    downloadingTemplate.setState(1);
                }
                downloadingTemplate = null;
            }
        }

        if (template.getState() != 2) {
            downloadingTemplate = template;
            // State 3 makes bind show the spinner once the redraw below runs.
            template.setState(3);
            startDownload();
        }

        notifyDataSetChanged();
    }

    private void onDownloadSuccess(String path) {
        Log.i("myc", "onStoreTemplateDownloadSuccess, path: " + path);

        // The task has finished, so the reference is dropped and the next cancelDownload skips it.
        downloadTask = null;

        StoreTemplate templateToUse = downloadingTemplate;
        if (templateToUse != null) {
            templateToUse.setState(2);
        }

        downloadingTemplate = null;

        // The event is posted after the state reaches 2.
        new StoreTemplateDownloadedEvent().post();
        notifyDataSetChanged();
    }

    private void onDownloadFailed() {
        Log.i("myc", "onDownloadFailed.");

        downloadTask = null;

        StoreTemplate template = downloadingTemplate;
        if (template != null) {
            // A template already marked downloaded keeps state 2; any other state goes back to 1.
            if (template.getState() != 2) {
                downloadingTemplate.setState(1);
            }
        }

        downloadingTemplate = null;

        // Checks the network again to pick the message: a network error when offline, a generic
        // failure otherwise.
        if (!NetworkUtils.isNetworkAvailable()) {
            Toast.makeText(MusicVideoMakerApplication.getInstance(), R.string.network_error, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(MusicVideoMakerApplication.getInstance(), R.string.download_failed, Toast.LENGTH_SHORT).show();
        }

        notifyDataSetChanged();
    }

    /**
     * Sets the cover path and state from whether the downloaded file exists on disk; when it is
     * missing, the path is empty and the state is 1.
     */
    private void setLocalPath(Template template) {
        String path = StorePaths.templateFilePath(template.getId(), "template.png");

        // state: 1 = not downloaded, 2 = downloaded
        if (new File(path).exists()) {
            template.setCoverPath(path);
            template.setState(2);
        } else {
            template.setCoverPath("");
            template.setState(1);
        }
    }

    public void setItems(List<StoreTemplateAll> templates) {
        this.templates = templates;

        notifyDataSetChanged();
    }

    /**
     * The free/use button behaves exactly like tapping the card itself.
     */
    private void handleFreeUseClick(StoreTemplate storeTemplate) {
        handleTemplateClick(storeTemplate);
    }

    private void handleTemplateClick(StoreTemplate storeTemplate) {
        // Until the rating dialog's yes button has been pressed, every click only shows that
        // dialog.
        if (showRatingIfLocked()) {
            return;
        }

        if (storeTemplate.isFree()) {
            // A free template opens directly once downloaded (state 2); otherwise its download
            // starts.
            if (storeTemplate.getState() == 2) {
                startUse(storeTemplate);
            } else {
                startTemplateDownload(storeTemplate);
            }
        } else {
            showRewardedAd(storeTemplate);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.root_layout) {
            // The tag set in bind holds the StoreTemplate for this card.
            handleTemplateClick((StoreTemplate) v.getTag());
        } else if (id == R.id.free_use_layout) {
            handleFreeUseClick((StoreTemplate) v.getTag());
        }
    }

    private boolean showRatingIfLocked() {
        if (!AppPreferences.getInstance().isRatingToUnlockDialogYesClicked()) {
            RatingToUnlockDialog dialog = new RatingToUnlockDialog(activity);
            dialog.show();
            return true;
        }

        return false;
    }

    /**
     * When offline, this shows a toast and changes no state. Otherwise it marks the request
     * pending, remembers the template, and registers as listener before loadAd so that loading
     * callbacks reach this adapter.
     */
    private void showRewardedAd(StoreTemplate template) {
        Log.i("myc", "showRewardedAd.");

        if (!NetworkUtils.isNetworkAvailable()) {
            Toast.makeText(MusicVideoMakerApplication.getInstance(), R.string.network_error, Toast.LENGTH_SHORT).show();
            return;
        }

        pendingRewardedAd = true;
        rewardedTemplate = template;

        RewardedAdManager.getInstance().setListener(this);
        RewardedAdManager.getInstance().loadAd();
    }

    /**
     * Any exception from showing the dialog is passed to CrashReporter instead of propagating.
     */
    private void showLoadingDialog() {
        try {
            Dialog dialog = loadingDialog;
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }

    private void dismissLoadingDialog() {
        try {
            Dialog dialog = loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }


    /**
     * Holds one template card. Both the card and its free/use button send clicks to the adapter,
     * and the button's width is fixed to freeButtonWidth.
     */
    public class TemplateViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout rootLayout;
        private ImageView iconView;

        private RelativeLayout freeUseLayout;
        private LinearLayout freeLayout;
        private TextView useView;
        private CircularProgressBar downloadingView;

        public TemplateViewHolder(View view) {
            super(view);

            rootLayout = (FrameLayout) view.findViewById(R.id.root_layout);
            rootLayout.setOnClickListener(StoreTemplateListAdapter.this);

            iconView = view.findViewById(R.id.icon_view);

            freeUseLayout = (RelativeLayout) view.findViewById(R.id.free_use_layout);
            freeUseLayout.setOnClickListener(StoreTemplateListAdapter.this);
            // The cast requires free_use_layout's parent in the item layout to be a FrameLayout.
            FrameLayout.LayoutParams freeUseLayoutParams = (FrameLayout.LayoutParams) freeUseLayout.getLayoutParams();
            freeUseLayoutParams.width = freeButtonWidth;
            freeUseLayout.setLayoutParams(freeUseLayoutParams);
            freeLayout = view.findViewById(R.id.free_layout);
            useView = (TextView) view.findViewById(R.id.use_view);
            downloadingView = (CircularProgressBar) view.findViewById(R.id.downloading_view);
        }

        public void bind(StoreTemplate bean) {
            int width = itemWidth;
            // The height keeps the template's aspect ratio at the column width. For example,
            // itemWidth 457 with a 720x1280 template gives 457 * 1.777... = 812 after truncation.
            int height = (int) (itemWidth * (bean.getHeight() * 1F / bean.getWidth()));

            // The bean is stored as a tag on both tap targets so onClick can recover it.
            rootLayout.setTag(bean);
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
            frameLayoutParams.width = width;
            frameLayoutParams.height = height;
            rootLayout.setLayoutParams(frameLayoutParams);

            freeUseLayout.setTag(bean);

            // override decodes the icon at the cell size rather than the source size.
            Glide.with(activity)
                    .load(bean.getIconUrl())
                    .override(width, height)
                    .into(iconView);

            // Free templates get the "use" background and unlocked ones the "free" background; in
            // both cases state 3 swaps the label for the spinner. The label views use INVISIBLE so
            // they keep their size in the layout.
            if (bean.isFree()) {
                freeUseLayout.setBackgroundResource(R.drawable.store_use_bg);
                if (bean.getState() == 3) {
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
                if (bean.getState() == 3) {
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
     * A plain holder for the recycler_ad layout; nothing is bound into it.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        public AdViewHolder(View view) {
            super(view);
        }
    }
}
