/*
 * Lists the stickers' time spans, one row each with an icon and a two-thumb RangeSeekBar. Binding
 * points the row's holder at its StickerTime and sets the bar's range from it. When a thumb moves,
 * the holder writes the new values straight into that StickerTime and posts a
 * SelectStickerTimeEvent. Listeners learn of the change through the event and read the shared
 * objects, since they get no payload.
 */
package com.valrerex.musicvideomaker.photomodule.sticker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.common.view.RangeSeekBar;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.StickerTime;

import java.util.ArrayList;
import java.util.List;

import stickerevent.SelectStickerTimeEvent;

/** One row per sticker of the music video: its image and its visible range (percent of the video). */
public class StickerTimeListAdapter extends RecyclerView.Adapter<StickerTimeListAdapter.Holder> {

    private final Context context;
    /**
     * Holds the same StickerTime objects the caller passed, so range edits show in the caller's
     * entries too.
     */
    private final List<StickerTime> items = new ArrayList<>();

    public StickerTimeListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<StickerTime> list) {
        items.clear();
        // list must not be null; unlike the sticker adapters, there is no null check here.
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.sticker_time_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        StickerTime time = items.get(position);
        // Re-pointing the holder on every bind keeps edits going to the row's current entry after
        // recycling.
        holder.time = time;
        Glide.with(context).load(time.getPath()).into(holder.iconView);
        holder.rangeSeekBar.setRangeValues(time.getStart(), time.getEnd());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder implements RangeSeekBar.OnRangeChangedListener {
        final ImageView iconView;
        final RangeSeekBar rangeSeekBar;
        StickerTime time;

        Holder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_view);
            rangeSeekBar = itemView.findViewById(R.id.range_seek_bar);
            // Registered once per holder. The listener uses whatever StickerTime the holder is
            // bound to at the moment of the change.
            rangeSeekBar.setOnRangeChangedListener(this);
        }

        @Override
        public void onRangeChanged(RangeSeekBar seekBar, RangeSeekBar.Thumb thumb, int thumbIndex, float minValue, float maxValue) {
            time.setStartTime(minValue);
            time.setEndTime(maxValue);
            // The event carries no data, so receivers must read the updated StickerTime objects.
            new SelectStickerTimeEvent().post();
        }

        /**
         * Nothing more is done at the end of a drag, because every intermediate change was already
         * posted.
         */
        @Override
        public void onRangeChangeFinished(RangeSeekBar seekBar, float minValue, float maxValue) {
        }
    }
}
