/*
 * Grid adapter for emojis. setEmojis copies a list into the adapter's own list. Each cell is a
 * plain ImageView built in code and filled by Glide from the assets. Clicks report the adapter
 * position to an optional listener, which can turn it back into an Emoji with getItem.
 */
package com.valrerex.musicvideomaker.photomodule.sticker.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.Emoji;

import java.util.ArrayList;
import java.util.List;

import app.util.ScreenUtils;

/** The emoji grid: one 30dp image cell (view type 2) per emoji. */
public class EmojiListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    /**
     * An owned copy that setEmojis refills, so later changes to the caller's list are not seen.
     */
    private final List<Emoji> emojis = new ArrayList<>();
    private OnItemClickListener listener;

    public EmojiListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setEmojis(List<Emoji> list) {
        emojis.clear();
        if (list != null) emojis.addAll(list);
        notifyDataSetChanged();
    }

    public Emoji getItem(int position) {
        // Out-of-range positions, including RecyclerView.NO_POSITION (-1), return null instead of
        // throwing.
        return position >= 0 && position < emojis.size() ? emojis.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        int size = ScreenUtils.dpToPx(30);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // ViewHolder is abstract, so an empty anonymous subclass wraps the view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Glide.with(context).load("file:///android_asset/" + emojis.get(position).getPath()).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, so it stays right after items move. It can be -1
            // while the row is being removed.
            if (listener != null) listener.onItemClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return emojis.size();
    }
}
