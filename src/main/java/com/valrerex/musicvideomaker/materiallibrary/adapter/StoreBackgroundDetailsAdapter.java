/*
 * Feeds a RecyclerView with StoreBackgroundDetails rows. Position 0 is always a wide cover header,
 * and every later position is a square image tile. The constructor works out the header height and
 * the tile size once from the screen width, and each view holder applies those sizes when it is
 * created. Binding loads the row's image with Glide, center-cropped. When the RecyclerView uses a
 * GridLayoutManager, the header spans 3 columns and each tile spans 1. setItems stores the given
 * list reference and redraws every row.
 */
package com.valrerex.musicvideomaker.materiallibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreBackgroundDetails;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreBackgroundDetailsHeader;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreBackgroundDetailsItem;

import java.util.List;

import app.util.ScreenUtils;

public class StoreBackgroundDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<StoreBackgroundDetails> items;

    private Context context;
    private LayoutInflater inflater;

    /**
     * Height in pixels applied to the header cover image; it is fixed for the adapter's lifetime,
     * so a change in screen width needs a new adapter.
     */
    private int coverHeight;
    /**
     * Side length in pixels of each square tile, sized for three columns.
     */
    private int itemWidth;

    public StoreBackgroundDetailsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        // The screen width minus 20dp of margin on each side, scaled to 48%. For example, on a
        // 1080 px screen where 20dp is 60 px: (1080 - 120) * 0.48 = 460.8, truncated to 460.
        coverHeight = (int) ((ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(20.0F) * 2) * 0.48F);
        // The screen width minus both 20dp margins and two 30dp gaps, split over 3 columns with
        // integer division. For example, with 20dp = 60 px and 30dp = 90 px: (1080 - 120 - 180) /
        // 3 = 260.
        itemWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(20.0F) * 2 - ScreenUtils.dpToPx(30.0F) * 2) / 3;
    }

    @Override
    public int getItemCount() {
        // The count is 0 until setItems supplies a list, so nothing is bound before then.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is only installed for grid layouts; any other layout manager keeps its
        // own sizing.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == 1) {
                        // The header takes 3 spans, matching the three columns that itemWidth is
                        // sized for.
                        return 3;
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class decides which bind is called; each bind ignores items of the wrong
        // subtype.
        if (holder instanceof BackgroundHeaderViewHolder) {
            ((BackgroundHeaderViewHolder) holder).bind(getItemAt(position));
        } else {
            ((BackgroundItemViewHolder) holder).bind(getItemAt(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 comes from getItemViewType only for position 0.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.store_background_details_list_header, parent, false);
            return new BackgroundHeaderViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.store_background_details_list_item, parent, false);
            return new BackgroundItemViewHolder(view);
        }
    }

    public StoreBackgroundDetails getItemAt(int position) {
        // Returns null only when no list has been set; an out-of-range position still throws from
        // List.get.
        return items == null ? null : items.get(position);
    }

    public void setItems(List<StoreBackgroundDetails> items) {
        this.items = items;

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on position, not on the item's class, so the list must put its
        // header first for the cover to be drawn.
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    public class BackgroundHeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverView;

        public BackgroundHeaderViewHolder(View view) {
            super(view);

            coverView = (ImageView) view.findViewById(R.id.cover_view);
            // The cast requires cover_view's parent in the header layout to be a FrameLayout; any
            // other parent type throws ClassCastException here.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) coverView.getLayoutParams();
            layoutParams.height = coverHeight;
            coverView.setLayoutParams(layoutParams);
        }

        public void bind(StoreBackgroundDetails item) {
            // Only header beans carry a cover URL; any other item leaves the view untouched.
            if (item instanceof StoreBackgroundDetailsHeader) {
                StoreBackgroundDetailsHeader header = (StoreBackgroundDetailsHeader) item;
                Glide.with(context)
                        .load(header.getCoverUrl())
                        .transform(new MultiTransformation<>(new CenterCrop()))
                        .into(coverView);
            }
        }
    }

    public class BackgroundItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;

        public BackgroundItemViewHolder(View view) {
            super(view);

            iconView = (ImageView) view.findViewById(R.id.icon_view);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iconView.getLayoutParams();
            // Width and height are both set to itemWidth, so tiles are square.
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
            iconView.setLayoutParams(layoutParams);
        }

        public void bind(StoreBackgroundDetails item) {
            if (item instanceof StoreBackgroundDetailsItem) {
                StoreBackgroundDetailsItem bean = (StoreBackgroundDetailsItem) item;
                Glide.with(context)
                        .load(bean.getImageUrl())
                        .transform(new MultiTransformation<>(new CenterCrop()))
                        .into(iconView);
            }
        }
    }
}
