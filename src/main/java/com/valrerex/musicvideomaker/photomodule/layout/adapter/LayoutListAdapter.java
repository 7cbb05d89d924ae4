/*
 * Shows one cell per layout with lock and selection marks. A tap either offers the rating unlock
 * or moves the single selection and publishes it. The chosen layout and its position go into
 * EditState before a ChangeLayoutEvent is posted, so listeners read the new state. The lock state
 * is read from preferences at construction and after an unlock, not on every bind.
 */
package com.valrerex.musicvideomaker.photomodule.layout.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.layout.bean.Layout;
import com.valrerex.musicvideomaker.rating.RatingToUnlockDialog;

import java.util.List;

import app.util.AppPreferences;
import cache.EditState;
import layouts.ChangeLayoutEvent;

/**
 * The layout icons of the current catalog. A premium layout stays locked until the rating dialog
 * unlocks it, as frames do; choosing an unlocked one makes it the edited layout.
 */
public class LayoutListAdapter extends RecyclerView.Adapter<LayoutListAdapter.LayoutViewHolder> implements View.OnClickListener {
    private final Context context;
    private final LayoutInflater inflater;
    private List<Layout> layouts;
    /**
     * Cached copy of the rating preference; cells are bound from this field, so it must be
     * refreshed whenever the preference changes.
     */
    private boolean proUnlocked;

    public LayoutListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        proUnlocked = AppPreferences.getInstance().isRatingToUnlockDialogYesClicked();
    }

    public void setLayouts(List<Layout> layouts) {
        this.layouts = layouts;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return layouts == null ? 0 : layouts.size();
    }

    @Override
    public LayoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LayoutViewHolder(inflater.inflate(R.layout.layout_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(LayoutViewHolder holder, int position) {
        Layout layout = layouts.get(position);
        holder.iconView.setImageResource(layout.getIconRes());
        // INVISIBLE rather than GONE keeps the cell the same size whether or not the marks show.
        holder.lockView.setVisibility(layout.isPremium() && !proUnlocked ? View.VISIBLE : View.INVISIBLE);
        holder.selectedView.setVisibility(layout.isSelected() ? View.VISIBLE : View.INVISIBLE);
        // The position travels on the view's tag because a single listener, the adapter itself,
        // serves every cell.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        Layout layout = layouts.get(position);
        if (layout.isPremium() && !proUnlocked) {
            new RatingToUnlockDialog(context).setUnlockCallback(new RatingToUnlockDialog.UnlockCallback() {
                @Override
                public void onUnlocked() {
                    // Re-reads the preference instead of assuming the unlock succeeded, so the
                    // lock stays if the flag was not set.
                    proUnlocked = AppPreferences.getInstance().isRatingToUnlockDialogYesClicked();
                    // Cells are redrawn only after a 3000 ms delay on the main thread, so the
                    // locks stay visible that long.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    }, 3000);
                }
            }).show();
            return;
        }
        // Tapping the layout already selected changes nothing and posts no event.
        if (layout.isSelected()) {
            return;
        }
        // Clearing every flag first leaves exactly one layout selected.
        for (Layout l : layouts) {
            l.setSelected(false);
        }
        layout.setSelected(true);
        notifyDataSetChanged();
        EditState.getInstance().setLayout(layout);
        EditState.getInstance().setPageIndex(position);
        new ChangeLayoutEvent().post();
    }

    static class LayoutViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final View lockView;
        private final View selectedView;

        LayoutViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_view);
            lockView = itemView.findViewById(R.id.lock_view);
            selectedView = itemView.findViewById(R.id.selected_view);
        }
    }
}
