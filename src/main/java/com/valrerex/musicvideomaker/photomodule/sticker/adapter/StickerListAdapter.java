/*
 * Grid adapter for one sticker category, which is fixed at construction and gives the cell size.
 * setStickers copies the stickers in, and each cell is an ImageView built in code and loaded by
 * Glide straight from the sticker's path. Clicks report the current adapter position to an
 * optional listener, which getItem maps back to a Sticker or to null.
 */
package com.valrerex.musicvideomaker.photomodule.sticker.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.Sticker;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.StickerCategory;

import java.util.ArrayList;
import java.util.List;

/** A category's sticker grid: square cells of the category's item width. */
public class StickerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    /**
     * Read only for getItemWidth, which is in pixels. CategoryModel gives every category
     * ScreenUtils.dpToPx(64).
     */
    private final StickerCategory category;
    private final List<Sticker> stickers = new ArrayList<>();
    private OnItemClickListener listener;

    public StickerListAdapter(Context context, StickerCategory category) {
        this.context = context;
        this.category = category;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setStickers(List<Sticker> list) {
        stickers.clear();
        if (list != null) stickers.addAll(list);
        notifyDataSetChanged();
    }

    public Sticker getItem(int position) {
        return position >= 0 && position < stickers.size() ? stickers.get(position) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // Square cells: width and height both take the category's item width.
        view.setLayoutParams(new RecyclerView.LayoutParams(category.getItemWidth(), category.getItemWidth()));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unlike the emoji grid, no asset prefix is added. The sticker models already give asset
        // URIs or absolute file paths.
        Glide.with(context).load(stickers.get(position).getPath()).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when clicked. It is -1 during removal, which getItem turns into
            // null.
            if (listener != null) listener.onItemClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }
}
