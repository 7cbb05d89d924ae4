/*
 * Shows the adjust options as tinted vector icons with labels and keeps one of them selected. A
 * tap reads the row position stored in the row's tag, looks up that item and passes it to the
 * selection logic. That logic unmarks the previous item, marks the new one, posts an
 * AdjustSelectEvent and redraws the whole list. The selected flag lives on the Adjust objects
 * themselves, so the list given to setItems is shared state that this adapter changes.
 */
package com.valrerex.musicvideomaker.photomodule.adjust.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import adjustevents.AdjustSelectEvent;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.adjust.bean.Adjust;

import java.util.List;

public class AdjustListAdapter extends RecyclerView.Adapter<AdjustListAdapter.AdjustViewHolder> implements View.OnClickListener {
    public class AdjustViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView nameView;

        public AdjustViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.icon_view);
            nameView = view.findViewById(R.id.name_view);
        }

        /**
         * Icon and label are drawn in the darker colour when selected and in the lighter one
         * otherwise. A new drawable is created on each bind and tinted for this row only.
         */
        public void bind(Adjust sticker) {
            VectorDrawableCompat vectorDrawable = VectorDrawableCompat.create(resources, sticker.getIcon(), theme);
            if (sticker.isSelected()) {
                vectorDrawable.setTint(resources.getColor(R.color.black_dd_color));
                nameView.setTextColor(resources.getColor(R.color.black_dd_color));
            } else {
                vectorDrawable.setTint(resources.getColor(R.color.black_55_color));
                nameView.setTextColor(resources.getColor(R.color.black_55_color));
            }
            imageView.setImageDrawable(vectorDrawable);
            nameView.setText(sticker.getName());
        }
    }

    private List<Adjust> items;
    private LayoutInflater inflater;

    private Resources resources;
    private Resources.Theme theme;
    /**
     * The last item chosen by a tap. It is null until the first tap and after clearSelection.
     * While it is null, selectAdjust searches the list for an item already marked selected.
     */
    private Adjust selectedAdjust;

    public AdjustListAdapter(Context context) {
        resources = context.getResources();
        theme = context.getTheme();
        inflater = LayoutInflater.from(context);
    }

    private Adjust getItem(int index) {
        return items == null ? null : items.get(index);
    }

    private void selectAdjust(Adjust adjust) {
        if (adjust == null) {
            return;
        }
        if (selectedAdjust == null) {
            // Nothing tracked yet: clear the first item already marked as selected
            for (Adjust item : items) {
                if (item.isSelected()) {
                    item.setSelected(false);
                    break;
                }
            }
        } else {
            // Tapping the item that is already selected, compared by id, returns early, so no
            // event is posted and no redraw happens.
            if (selectedAdjust.getId() == adjust.getId()) {
                return;
            } else {
                selectedAdjust.setSelected(false);
            }
        }
        adjust.setSelected(true);
        selectedAdjust = adjust;
        // The event is posted before the redraw. notifyDataSetChanged rebinds every row because
        // both the old and the new row change colour.
        new AdjustSelectEvent(adjust).post();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void clearSelection() {
        if (selectedAdjust != null) {
            selectedAdjust.setSelected(false);
            selectedAdjust = null;
        }
    }

    @Override
    public void onBindViewHolder(AdjustViewHolder holder, int position) {
        holder.bind(getItem(position));
        // The position is stored as the tag so the one shared click listener can tell which item
        // was tapped. It is reset on each bind because recycled rows change position.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        selectAdjust(getItem((int) view.getTag()));
    }

    @Override
    public AdjustViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adjust_list_item, parent, false);
        return new AdjustViewHolder(view);
    }

    public void setItems(List<Adjust> items) {
        if (items == null || items.size() <= 0) {
            return;
        }
        // Only the first non-empty list is accepted. Once items holds data, later calls are
        // ignored, and null or empty input never clears the current list.
        if (this.items == null || this.items.size() <= 0) {
            this.items = items;
            notifyDataSetChanged();
        }
    }
}
