/*
 * Holds a list of Ratio items for a RecyclerView, draws each one with its own cell size and icon,
 * and keeps a single selected item. A row tap reaches onClick through the position stored in the
 * row's tag. selectRatio then moves the selected flag from the old item to the new one, reports
 * the change to the OnRatioSelectListener and redraws every row. The selected flag lives in the
 * Ratio objects themselves, while selectedRatio only remembers which one this adapter last chose.
 */
package com.valrerex.musicvideomaker.photomodule.ratio.adapter;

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
import com.valrerex.musicvideomaker.photomodule.ratio.bean.Ratio;

import java.util.List;

public class RatioListAdapter extends RecyclerView.Adapter<RatioListAdapter.RatioViewHolder> implements View.OnClickListener{

    private OnRatioSelectListener listener;
    private LayoutInflater inflater;
    private List<Ratio> ratios;
    /**
     * Null until the first tap or after clearSelection; while null, selectRatio has to find the
     * flagged item by scanning the list.
     */
    private Ratio selectedRatio;

    public RatioListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    private void selectRatio(int position) {
        Ratio ratio = getRatio(position);
        if (ratio == null) {
            return;
        }

        // With no remembered selection, only the first flagged item is cleared: for ids 1, 2, 3
        // with id 2 preflagged, tapping position 2 clears id 2, flags id 3 and reports position 2.
        if (selectedRatio == null) {
            for (Ratio r : ratios) {
                if (r.isSelected()) {
                    r.setSelected(false);
                    break;
                }
            }
        } else if (selectedRatio.getId() == ratio.getId()) {
            return;
        } else {
            selectedRatio.setSelected(false);
        }
        ratio.setSelected(true);
        selectedRatio = ratio;

        if (listener != null) {
            listener.onRatioSelected(position, selectedRatio);
        }
        // A full refresh redraws both the old and the new row in their new colours.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ratios == null ? 0 : ratios.size();
    }

    public Ratio getRatio(int position) {
        // Returns null before setRatios is called; a position outside the list still throws from
        // List.get.
        return ratios == null ? null : ratios.get(position);
    }

    /**
     * Drops only the remembered item and leaves the flags as they are, so the next selection goes
     * through the scan branch.
     */
    public void clearSelection() {
        selectedRatio = null;
    }

    @Override
    public void onBindViewHolder(RatioViewHolder holder, int position) {
        holder.bind(getRatio(position));
        // The tag carries the bind-time position back to onClick, where it is unboxed to pick the
        // item.
        holder.itemView.setTag(Integer.valueOf(position));
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public RatioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ratio_list_item, parent, false);
        return new RatioViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        selectRatio((Integer) v.getTag());
    }

    public void setRatios(List<Ratio> ratios) {
        this.ratios = ratios;
        notifyDataSetChanged();
    }

    public void setListener(OnRatioSelectListener listener) {
        this.listener = listener;
    }

    public class RatioViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ratioLayout;
        private ImageView iconView;
        private TextView nameView;

        public RatioViewHolder(View view) {
            super(view);
            ratioLayout = (LinearLayout) view.findViewById(R.id.ratio_layout);
            iconView = (ImageView) view.findViewById(R.id.icon_view);
            nameView = (TextView) view.findViewById(R.id.name_view);
        }

        public void bind(Ratio ratio) {
            if (ratio == null) {
                return;
            }
            // These casts require ratio_layout to sit inside a RelativeLayout and icon_view inside
            // a LinearLayout in ratio_list_item; any other parent type throws ClassCastException.
            RelativeLayout.LayoutParams ratioLayoutParams = (RelativeLayout.LayoutParams) ratioLayout.getLayoutParams();
            ratioLayoutParams.width = ratio.getViewWidth();
            ratioLayoutParams.height = ratio.getViewHeight();
            ratioLayout.setLayoutParams(ratioLayoutParams);
            LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
            iconLayoutParams.width = ratio.getNormalIconWidth();
            iconLayoutParams.height = ratio.getNormalIconHeight();
            iconView.setLayoutParams(iconLayoutParams);
            if (ratio.hasIcon()) {
                iconView.setImageResource(ratio.getIcon());
            } else {
                // Holders are recycled, so without this a row with no icon would keep the previous
                // row's image.
                iconView.setImageResource(android.R.color.transparent);
            }
            if (ratio.isSelected()) {
                ratioLayout.setBackgroundResource(R.color.black_dd_color);
            } else {
                ratioLayout.setBackgroundResource(R.color.black_44_color);
            }
            // name is a string resource id, so this uses the setText overload that looks the text
            // up.
            nameView.setText(ratio.getName());
        }
    }

    public interface OnRatioSelectListener {
        abstract void onRatioSelected(int position, Ratio ratio);
    }
}
