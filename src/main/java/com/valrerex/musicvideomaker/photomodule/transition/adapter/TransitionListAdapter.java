/*
 * Shows each transition's icon. A border is visible only on selectedIndex, and a lock icon appears
 * while the item is locked and the rating has not been accepted. Clicks pass the holder's current
 * adapter position to the IntConsumer and do nothing more. The caller decides what a click means
 * and calls setSelectedIndex to move the border.
 */
package com.valrerex.musicvideomaker.photomodule.transition.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.transition.bean.Transition;

import java.util.List;
import java.util.function.IntConsumer;

import app.util.AppPreferences;

/** Transition icons; the selected one is marked, locked ones carry a lock until the user has rated. */
public class TransitionListAdapter extends RecyclerView.Adapter<TransitionListAdapter.Holder> {

    /**
     * The caller's list is kept as is, not copied. When it is null the adapter shows no rows.
     */
    private final List<Transition> transitions;
    private final IntConsumer clickListener;
    /**
     * Starts at 0, so the first item carries the border until setSelectedIndex is called. An index
     * outside the list borders none.
     */
    private int selectedIndex;

    public TransitionListAdapter(List<Transition> transitions, IntConsumer clickListener) {
        this.transitions = transitions;
        this.clickListener = clickListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // A full refresh clears the old border without tracking where it was.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transition_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Transition transition = transitions.get(position);
        holder.iconView.setImageResource(transition.getIconRes());
        // INVISIBLE rather than GONE keeps the border's space, so item size does not change with
        // selection.
        holder.borderView.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
        // Same test as TransitionFragment.onTransitionClick, so a shown lock always means a tap
        // opens the dialog.
        boolean locked = transition.isLocked() && !AppPreferences.getInstance().isRatingToUnlockDialogYesClicked();
        holder.lockView.setVisibility(locked ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not captured at bind, so it stays right after
            // items move. NO_POSITION occurs while the holder is being removed or before a pending
            // layout, and such clicks are dropped.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                clickListener.accept(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return transitions == null ? 0 : transitions.size();
    }

    /**
     * Caches the three child views found once per inflated item.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final View borderView;
        final View lockView;

        Holder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_view);
            borderView = itemView.findViewById(R.id.border_view);
            lockView = itemView.findViewById(R.id.lock_view);
        }
    }
}
