/*
 * Lays out saved freestyle photos in a grid grouped under date headers. The list passed to
 * setItems holds Date and Photo objects; getItemViewType labels them 1 and 2, onCreateViewHolder
 * inflates either the shared date header or a freestyle tile, and the span lookup added on attach
 * makes each header fill a whole row. Tiles share the height itemHeight, show a Glide preview of
 * the photo's file path, open the photo on a tap, and open a MoreDialog from the more icon,
 * handing it the launcher supplied by the screen that built the adapter.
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
import com.valrerex.musicvideomaker.mystudio.OpenPhotoActivity;
import com.valrerex.musicvideomaker.mystudio.bean.Date;
import com.valrerex.musicvideomaker.mystudio.bean.Photo;
import com.valrerex.musicvideomaker.mystudio.view.MoreDialog;

import java.io.Serializable;
import java.util.List;

import com.bumptech.glide.load.MultiTransformation;

import app.util.ScreenUtils;

public class PhotoFreestyleResultListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private LayoutInflater inflater;
    private List<Serializable> items;
    /**
     * Pixel height for every freestyle tile's root layout, computed a single time in the
     * constructor.
     */
    private int itemHeight;

    /**
     * Passed through untouched to each MoreDialog a tile opens.
     */
    private ActivityResultLauncher<IntentSenderRequest> launcher;

    /**
     * For example, a 1440 px wide screen with dpToPx(20) = 80 and dpToPx(15) = 60 gives itemHeight
     * = (1440 - 160 - 60) / 2 = 610.
     */
    public PhotoFreestyleResultListAdapter(Activity activity, ActivityResultLauncher<IntentSenderRequest> launcher) {
        this.activity = activity;
        this.launcher = launcher;
        this.inflater = LayoutInflater.from(activity);
        // Two columns: screen width minus both side margins and the gap between columns
        this.itemHeight = (ScreenUtils.getScreenWidth() - 2 * ScreenUtils.dpToPx(20.0F) - ScreenUtils.dpToPx(15.0F)) / 2;
    }

    @Override
    public int getItemCount() {
        // Zero before the first setItems call, so rows are never requested while items is null.
        return items == null ? 0 : items.size();
    }

    /**
     * Date rows are type 1 and Photo rows type 2; any other object makes this throw, so only these
     * two classes may be in the list.
     */
    @Override
    public int getItemViewType(int position) {
        Serializable obj = getItem(position);
        int viewType;
        if (obj instanceof Date) {
            viewType = 1;
        } else if (obj instanceof Photo) {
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
        // Set only when the manager is a GridLayoutManager. In a two-span grid, a header fills the
        // row and each tile takes half, so Date, Photo, Date, Photo, Photo lays out as a header,
        // one tile alone, a header, and then two tiles side by side.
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
        // The holder was created for this position's view type, so the cast in each branch matches
        // the stored item.
        if (holder instanceof DateViewHolder) {
            DateViewHolder vh = (DateViewHolder) holder;
            vh.bind((Date) getItem(position));
        } else if (holder instanceof PhotoViewHolder) {
            PhotoViewHolder vh = (PhotoViewHolder) holder;
            vh.bind((Photo) getItem(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // getItemViewType only ever gives 1 or 2 or throws, so the last branch guards against a
        // view type from elsewhere.
        if (viewType == 1) {
            View v = inflater.inflate(R.layout.my_studio_date, parent, false);
            vh = new DateViewHolder(v);
        } else if (viewType == 2) {
            View v = inflater.inflate(R.layout.photo_freestyle_result_photo, parent, false);
            vh = new PhotoViewHolder(v);
        } else {
            throw new RuntimeException();
        }
        return vh;
    }

    public Serializable getItem(int position) {
        // Gives null if no list has been set; an out-of-range position throws from List.get.
        return items == null ? null : items.get(position);
    }

    public void setItems(List<Serializable> items) {
        // The adapter holds the caller's list instance, not a copy, and notifyDataSetChanged
        // redraws all visible rows.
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
     * A single holder handles clicks for both the tile and its more icon, telling them apart by
     * view id.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private FrameLayout rootLayout;
        private ImageView previewView;
        private TextView timeView;
        private ImageView moreView;

        public PhotoViewHolder(View v) {
            super(v);
            rootLayout = (FrameLayout) v.findViewById(R.id.root_layout);
            // The same height applies to every tile, so it is fixed once per holder here;
            // root_layout's params must be FrameLayout.LayoutParams for the cast.
            FrameLayout.LayoutParams vlp = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
            vlp.height = itemHeight;
            rootLayout.setLayoutParams(vlp);

            previewView = (ImageView) v.findViewById(R.id.preview_view);
            timeView = (TextView) v.findViewById(R.id.time_view);
            moreView = (ImageView) v.findViewById(R.id.more_view);
        }

        private void showMoreDialog(Photo photo) {
            // The dialog is given the activity, the shared launcher, the value 2 and the photo's
            // path only.
            MoreDialog dialog = new MoreDialog(activity, launcher, 2, photo.getPath());
            dialog.show();
        }

        private void openPhoto(Photo photo) {
            OpenPhotoActivity.start(activity, photo.getPath());
        }

        public void bind(Photo photo) {
            // Rewriting the tags on each bind keeps clicks on a recycled holder pointed at its
            // current photo.
            rootLayout.setTag(photo);
            rootLayout.setOnClickListener(this);
            // The load is bound to the activity's lifecycle, and a newer load into previewView
            // supersedes an older one on the same recycled view; CenterCrop fills the fixed-height
            // tile.
            Glide.with(activity)
                    .load(photo.getPath())
                    .transform(new MultiTransformation<>(new CenterCrop()))
                    .into(previewView);
            timeView.setText(photo.getTimeText());
            moreView.setTag(photo);
            moreView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The photo is read back from the tag set in bind; clicks on views with other ids fall
            // through and do nothing.
            if (id == R.id.more_view) {
                showMoreDialog((Photo) v.getTag());
            } else if (id == R.id.root_layout) {
                openPhoto((Photo) v.getTag());
            }
        }
    }
}
