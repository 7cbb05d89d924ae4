/*
 * Lays out saved videos grouped under date headers in a grid. The list given to setItems mixes
 * Date and Video objects; getItemViewType maps them to types 1 and 2, onCreateViewHolder inflates
 * the matching row, and the span lookup installed on attach makes each header fill a whole row.
 * Each video tile gets the fixed itemHeight, loads its preview from the file path with Glide,
 * opens the video when tapped, and opens a MoreDialog from its more icon, passing on the launcher
 * supplied by the screen that built the adapter.
 */
package com.valrerex.musicvideomaker.mystudio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.mystudio.OpenVideoActivity;
import com.valrerex.musicvideomaker.mystudio.bean.Date;
import com.valrerex.musicvideomaker.mystudio.bean.Video;
import com.valrerex.musicvideomaker.mystudio.view.MoreDialog;

import java.io.Serializable;
import java.util.List;

import com.bumptech.glide.load.MultiTransformation;

import app.util.ScreenUtils;

public class MusicVideoResultListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private LayoutInflater inflater;
    private List<Serializable> items;
    /**
     * Pixel height applied to every video tile's root layout; it is computed once, in the
     * constructor.
     */
    private int itemHeight;

    /**
     * Not used by the adapter itself; each MoreDialog receives it unchanged.
     */
    private ActivityResultLauncher<IntentSenderRequest> launcher;

    /**
     * Worked example for itemHeight: on a 1080 px wide screen where dpToPx(20) is 60 and
     * dpToPx(15) is 45, the height is (1080 - 120 - 45) / 2 = 457 after integer division.
     */
    public MusicVideoResultListAdapter(Activity activity, ActivityResultLauncher<IntentSenderRequest> launcher) {
        this.activity = activity;
        this.launcher = launcher;
        this.inflater = LayoutInflater.from(activity);
        // Two columns: screen width minus both side margins and the gap between columns
        this.itemHeight = (ScreenUtils.getScreenWidth() - 2 * ScreenUtils.dpToPx(20.0F) - ScreenUtils.dpToPx(15.0F)) / 2;
    }

    @Override
    public int getItemCount() {
        // Stays 0 until setItems is first called, so RecyclerView asks for no view types or
        // bindings while the list is null.
        return items == null ? 0 : items.size();
    }

    /**
     * Date becomes type 1 and Video becomes type 2; any other object in the list throws, so
     * setItems must receive only these two classes.
     */
    @Override
    public int getItemViewType(int position) {
        Serializable obj = getItem(position);
        int viewType;
        if (obj instanceof Date) {
            viewType = 1;
        } else if (obj instanceof Video) {
            viewType = 2;
        } else {
            throw new RuntimeException();
        }
        return viewType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The lookup is installed only for a GridLayoutManager. In a two-span grid, headers take
        // both spans and tiles take one, so Date, Video, Video, Video, Date, Video lays out as a
        // header, a row of two tiles, a row with one tile, a header, and a single tile.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int spanCount;
                    int viewType = getItemViewType(position);
                    if (viewType == 1) {
                        spanCount = 2;
                    } else {
                        spanCount = 1;
                    }
                    return spanCount;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class was chosen in onCreateViewHolder from getItemViewType at the same
        // position, so each cast matches the item's class.
        if (holder instanceof DateViewHolder) {
            DateViewHolder vh = (DateViewHolder) holder;
            vh.bind((Date) getItem(position));
        } else if (holder instanceof VideoViewHolder) {
            VideoViewHolder vh = (VideoViewHolder) holder;
            vh.bind((Video) getItem(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // getItemViewType returns only 1 or 2 or throws, so the final branch is reached only if a
        // caller passes some other view type.
        if (viewType == 1) {
            View v = inflater.inflate(R.layout.my_studio_date, parent, false);
            vh = new DateViewHolder(v);
        } else if (viewType == 2) {
            View v = inflater.inflate(R.layout.music_video_result_video, parent, false);
            vh = new VideoViewHolder(v);
        } else {
            throw new RuntimeException();
        }
        return vh;
    }

    public Serializable getItem(int position) {
        // Returns null when no list has been set; otherwise a position outside the list throws
        // from List.get.
        return items == null ? null : items.get(position);
    }

    public void setItems(List<Serializable> items) {
        // Keeps the caller's list itself, not a copy; notifyDataSetChanged rebinds every visible
        // row without per-item change animations.
        this.items = items;
        notifyDataSetChanged();
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {

        private TextView dateView;

        public DateViewHolder(View v) {
            super(v);
            dateView = (TextView) v.findViewById(R.id.date_view);
        }

        public void bind(Date date) {
            dateView.setText(date.getDateText());
        }
    }

    /**
     * One holder instance is the click listener for both its tile and its more icon, and onClick
     * tells them apart by view id.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private FrameLayout rootLayout;
        private ImageView previewView;
        private TextView timeView;
        private ImageView moreView;

        public VideoViewHolder(View v) {
            super(v);
            rootLayout = (FrameLayout) v.findViewById(R.id.root_layout);
            // Every tile has the same height, so it is set once per holder instead of on each
            // bind; the cast requires root_layout's layout params to be FrameLayout.LayoutParams.
            FrameLayout.LayoutParams vlp = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
            vlp.height = itemHeight;
            rootLayout.setLayoutParams(vlp);

            previewView = (ImageView) v.findViewById(R.id.preview_view);
            timeView = (TextView) v.findViewById(R.id.time_view);
            moreView = (ImageView) v.findViewById(R.id.more_view);
        }

        private void showMoreDialog(Video video) {
            // The dialog receives only the video's path, not the Video object, along with the
            // activity, the shared launcher and the value 4.
            MoreDialog dialog = new MoreDialog(activity, launcher, 4, video.getPath());
            dialog.show();
        }

        private void openVideo(Video video) {
            OpenVideoActivity.start(activity, video.getPath());
        }

        public void bind(Video video) {
            // Each bind overwrites both tags, so a recycled holder's clicks act on the video bound
            // last.
            rootLayout.setTag(video);
            rootLayout.setOnClickListener(this);
            // Glide.with(activity) ties the load to the activity's lifecycle, and loading into
            // previewView replaces any earlier request on that recycled view; CenterCrop fills the
            // fixed-height tile.
            Glide.with(activity)
                    .load(video.getPath())
                    .transform(new MultiTransformation<>(new CenterCrop()))
                    .into(previewView);
            timeView.setText(video.getTimeText());
            moreView.setTag(video);
            moreView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The item comes from the tag set in bind; a click from a view with any other id does
            // nothing.
            if (id == R.id.more_view) {
                showMoreDialog((Video) v.getTag());
            } else if (id == R.id.root_layout) {
                openVideo((Video) v.getTag());
            }
        }
    }
}
