/*
 * Shows crop ratios as a horizontal list of tiles and keeps one of them selected. Each bound tile
 * carries its position as a view tag and shares the adapter as its click listener. A tap turns the
 * tag back into a ratio, moves the selected flag onto it, tells the registered listener and
 * redraws every tile. Tile size, icon size, icon, label and background all come from the CropRatio
 * at that position, and the selected flag stored on the ratio objects decides the highlight.
 */
package com.valrerex.musicvideomaker.photomodule.crop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.crop.bean.CropRatio;

import java.util.List;

public class CropRatioListAdapter extends RecyclerView.Adapter<CropRatioListAdapter.CropRatioViewHolder> implements View.OnClickListener {

    private LayoutInflater inflater;
    private List<CropRatio> ratios;
    private OnRatioSelectedListener listener;
    /**
     * Holds the ratio last picked by a tap; it stays null until the first tap, and until then the
     * selection is known only from the flags on the list items.
     */
    private CropRatio selectedRatio;

    public CropRatioListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so no tiles are drawn.
        return ratios == null ? 0 : ratios.size();
    }

    @Override
    public CropRatioViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.crop_ratio_list_item, viewGroup, false);
        CropRatioViewHolder holder = new CropRatioViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CropRatioViewHolder holder, int i) {
        holder.bind(getRatio(i));

//        Add tag for click listeners
        holder.itemView.setTag(i);
        // Views are recycled, so the position tag is refreshed on every bind; onClick reads it
        // back to find the ratio.
        holder.itemView.setOnClickListener(this);
    }

    public CropRatio getRatio(int index) {
        if (ratios == null) {
            return null;
        }
        // Only a null list becomes a null result, and an index outside the list throws from
        // List.get.
        return ratios.get(index);
    }

    /**
     * Ratios are matched by id, not identity. Example: item 0 arrives flagged selected and
     * selectedRatio is null; a tap on item 2 clears item 0 (only the first flagged item), flags
     * item 2, stores it, notifies and redraws. A second tap on item 2 finds equal ids and returns
     * without notifying.
     */
    private void selectRatio(int index) {
        CropRatio newRatio;
        newRatio = getRatio(index);
        if (newRatio == null) {
            return;
        }

        if (selectedRatio == null) {
            for (CropRatio ratio : ratios) {
                if (ratio.isSelected()) {
                    ratio.setSelected(false);
                    break;
                }
            }
        } else if (selectedRatio.getId() == newRatio.getId()) {
            // Already selected
            return;
        } else {
            selectedRatio.setSelected(false);
        }
        newRatio.setSelected(true);
        selectedRatio = newRatio;
        if (listener != null) {
            listener.onRatioSelected(newRatio);
        }
        // A full refresh is used because both the old tile and the new tile change background.
        notifyDataSetChanged();
    }

    public void setRatios(List<CropRatio> ratios) {
        // The list is kept by reference, so flags that selectRatio sets on its items appear in
        // later binds.
        this.ratios = ratios;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // The tag is the adapter position stored by onBindViewHolder.
        int index = (int) view.getTag();
        selectRatio(index);
    }

    public void setOnRatioSelectedListener(OnRatioSelectedListener onRatioSelectedListener) {
        listener = onRatioSelectedListener;
    }

    public class CropRatioViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private ImageView iconView;
        private TextView nameView;

        public CropRatioViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.crop_ratio_layout);
            iconView = (ImageView) itemView.findViewById(R.id.icon_view);
            nameView = (TextView) itemView.findViewById(R.id.name_view);
        }

        public void bind(CropRatio ratio) {
            if (ratio == null) {
                return;
            }
            // The casts require crop_ratio_layout to sit inside a RelativeLayout and icon_view
            // inside a LinearLayout, and the widths and heights are taken as pixels.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.width = ratio.getViewWidth();
            layoutParams.height = ratio.getViewHeight();
            layout.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams iconViewLayoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
            iconViewLayoutParams.width = ratio.getNormalIconWidth();
            iconViewLayoutParams.height = ratio.getNormalIconHeight();
            iconView.setLayoutParams(iconViewLayoutParams);

            if (ratio.hasIcon()) {
                iconView.setImageResource(ratio.getIcon());
            } else {
                // The image is cleared because a recycled holder would otherwise keep the previous
                // ratio's icon.
                iconView.setImageResource(android.R.color.transparent);
            }

            if (ratio.isSelected()) {
                layout.setBackgroundResource(R.color.black_dd_color);
            } else {
                layout.setBackgroundResource(R.color.black_44_color);
            }
            // name holds a string resource id, so the int overload of setText looks the text up.
            nameView.setText(ratio.getName());
        }
    }

    public interface OnRatioSelectedListener {
        void onRatioSelected(CropRatio ratio);
    }
}
