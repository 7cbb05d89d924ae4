/*
 * Adapts a list of Effect entries to RecyclerView rows and turns taps into posted events. Each
 * bound row stores its position as a tag, and onClick reads it back and posts that entry's
 * BaseItem. showFrame and hideFrame insert or remove a frame entry in place. The index comes from
 * EffectCache's position and from whether EditState holds a single photo, and both methods then
 * refresh the whole list.
 */
package com.valrerex.musicvideomaker.photomodule.effect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.effect.EffectListProvider;

import cache.EditState;
import cache.EffectCache;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.effect.bean.Effect;

import java.util.List;

import frame.FrameEffect;

public class EffectListAdapter extends RecyclerView.Adapter<EffectListAdapter.EffectViewHolder>
        implements View.OnClickListener {

    /**
     * Holds the list given to setEffects by reference, so showFrame and hideFrame also change the
     * caller's list; it is null until setEffects is called.
     */
    private List<Effect> effects;

    private LayoutInflater inflater;

    public EffectListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Returns zero before setEffects is called.
        return effects == null ? 0 : effects.size();
    }

    public void showFrame() {
        if (effects == null || effects.size() <= 0) {
            return ;
        }

        // Index where the frame entry belongs, -1 when there is none
        int frameIndex = -1;

        // Position 1 puts the frame at index 6 with a single photo and at 3 otherwise, position 2
        // puts it at 3, and any other position has no frame slot. For example, position 1 with
        // several photos checks effects.get(3).
        int cache = EffectCache.getInstance().getPosition();
        if (1 == cache) {
            if (EditState.getInstance().isSinglePhoto()) {
                frameIndex = 6;
            } else {
                frameIndex = 3;
            }
        } else if (2 == EffectCache.getInstance().getPosition()) {
            frameIndex = 3;
        }

        if (frameIndex <= -1) {
            return ;
        }

        // Inserts only when the slot does not already hold a FrameEffect, so calling twice adds
        // one entry, not two.
        if (!(effects.get(frameIndex).getEvent() instanceof FrameEffect)) {
            effects.add(frameIndex, new EffectListProvider().createFrameEffect());
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null only while no list is set; the position is not range-checked here.
     */
    public Effect getItem(int position) {
        if (effects == null) {
            return null;
        }

        return effects.get(position);
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, int position) {
        holder.bindEffect(getItem(position));
        // The position tag is what onClick uses to find the tapped entry.
        holder.itemView.setTag(Integer.valueOf(position));
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.effect_list_item, parent, false);
        return new EffectViewHolder(itemView);
    }

    /**
     * Mirrors showFrame with the same index rules, but removes the entry only if the slot holds a
     * FrameEffect, so repeated calls remove nothing extra.
     */
    public void hideFrame() {
        if (effects == null || effects.size() <= 0) {
            return ;
        }

        // Index where the frame entry belongs, -1 when there is none
        int frameIndex = -1;

        int cache = EffectCache.getInstance().getPosition();
        if (1 == cache) {
            if (EditState.getInstance().isSinglePhoto()) {
                frameIndex = 6;
            } else {
                frameIndex = 3;
            }
        } else if (2 == EffectCache.getInstance().getPosition()) {
            frameIndex = 3;
        }

        if (frameIndex <= -1) {
            return ;
        }

        if (effects.get(frameIndex).getEvent() instanceof FrameEffect) {
            effects.remove(frameIndex);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // Posts the BaseItem of the tapped entry; the adapter keeps no selection of its own.
        getItem(((Integer)view.getTag()).intValue()).getEvent().post();
    }

    public void setEffects(List<Effect> effects) {
        this.effects = effects;
        notifyDataSetChanged();
    }

    /**
     * Caches the icon and name views so that binding does not search the row each time.
     */
    public class EffectViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView nameView;

        public EffectViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.icon_view);
            nameView = (TextView) itemView.findViewById(R.id.name_view);
        }

        /**
         * Icon and name are used as resource ids.
         */
        public void bindEffect(Effect effect) {
            iconView.setImageResource(effect.getIcon());
            nameView.setText(effect.getName());
        }

    }

}
