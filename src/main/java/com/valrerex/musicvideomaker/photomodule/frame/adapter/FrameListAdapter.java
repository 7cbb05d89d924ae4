/*
 * Shows a list of Frame entries in a RecyclerView and turns taps into frame choices.
 * onBindViewHolder tags each row with its position and sends clicks to onClick. onClick blocks
 * locked pro frames behind RatingToUnlockDialog, applies frames with status 2 at once through
 * applyFrame, and otherwise marks the tapped frame as active with status 3 and tells the listener.
 * applyFrame moves the selected flag to the new frame and posts a BackgroundChangedEvent. Rows
 * draw their state from the Frame objects themselves, so each state change ends with
 * notifyDataSetChanged.
 */
package com.valrerex.musicvideomaker.photomodule.frame.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppPreferences;

import cache.EditState;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.materiallibrary.StoreFrameActivity;
import com.valrerex.musicvideomaker.photomodule.frame.bean.Frame;
import com.valrerex.musicvideomaker.rating.RatingToUnlockDialog;

import frame.BackgroundChangedEvent;

import repository.FrameRepository;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;

public class FrameListAdapter extends RecyclerView.Adapter<FrameListAdapter.FrameViewHolder> implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;

    /**
     * Frame tapped while its status was not 2 and handed to the listener. It is cleared when
     * another frame is tapped, and by clearSelection and selectFrame.
     */
    private Frame activeFrame;
    private List<Frame> frames;
    private FrameSelectionListener listener;

    private int normalTextColor;

    private int selectedTextColor;

    /**
     * Read from preferences in the constructor and read again in the unlock dialog callback. Pro
     * frames whose from value is 1 count as unlocked whatever this holds.
     */
    private boolean proUnlocked;

    /**
     * Last frame that went through applyFrame. It is null after setFrames, and applyFrame then
     * finds the selected frame by scanning the list.
     */
    private Frame appliedFrame;

    /**
     * Used only for taps on frames not at status 2: onFrameSelected when such a frame becomes
     * active, and onFrameDeselected when another tap replaces an active frame that has not reached
     * status 2.
     */
    public interface FrameSelectionListener {
        void onFrameSelected(Frame frame);

        void onFrameDeselected();
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;

        private View selectedView;

        private ImageView lockView;

        private TextView nameView;

        private CircularProgressBar progressView;

        public FrameViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_view);
            progressView = itemView.findViewById(R.id.downloading_view);
            selectedView = itemView.findViewById(R.id.selected_view);
            lockView = itemView.findViewById(R.id.lock_view);
            nameView = itemView.findViewById(R.id.name_view);
        }

        /**
         * The lock test matches the gate in onClick, so a row shows the lock exactly when a tap on
         * it would open the unlock dialog. Status 3 shows the progress bar, and the selected flag
         * drives both the highlight and the text color.
         */
        public void bind(Frame m) {
            // the "none" and "add" entries show a drawable instead of an icon image
            if (m.getId() == Integer.MAX_VALUE || m.getId() == Integer.MIN_VALUE) {
                iconView.setScaleType(ImageView.ScaleType.CENTER);
                iconView.setImageResource(m.getNone());
            } else {
                iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                com.bumptech.glide.Glide.with(context).load(m.getIcon()).into(iconView);
            }

            if (m.isPro()) {
                if (proUnlocked || m.getFrom() == 1) {
                    lockView.setVisibility(View.INVISIBLE);
                } else {
                    lockView.setVisibility(View.VISIBLE);
                }
            } else {
                lockView.setVisibility(View.INVISIBLE);
            }

            if (m.getStatus() == 3) {
                progressView.setVisibility(View.VISIBLE);
            } else {
                progressView.setVisibility(View.INVISIBLE);
            }

            if (m.isSelected()) {
                selectedView.setVisibility(View.VISIBLE);
                nameView.setTextColor(selectedTextColor);
            } else {
                selectedView.setVisibility(View.INVISIBLE);
                nameView.setTextColor(normalTextColor);
            }
            nameView.setText(m.getName());
        }
    }

    public FrameListAdapter(Context c) {
        context = c;
        inflater = LayoutInflater.from(c);

        normalTextColor = c.getResources().getColor(R.color.black_55_color);

        selectedTextColor = c.getResources().getColor(R.color.black_dd_color);

        proUnlocked = AppPreferences.getInstance().isRatingToUnlockDialogYesClicked();
    }

    @Override
    public int getItemCount() {
        return frames == null ? 0 : frames.size();
    }

    @Override
    public void onClick(View v) {
        // The tag holds the position the row had when it was last bound in onBindViewHolder.
        int position = (Integer) v.getTag();
        Frame m = getFrame(position);
        // A locked tap applies nothing. On unlock the callback re-reads proUnlocked and redraws
        // every row on the main thread after a 3000 ms delay, which hides the lock icons.
        if (m.isPro() && !proUnlocked && m.getFrom() != 1) {
            new RatingToUnlockDialog(context).setUnlockCallback(new RatingToUnlockDialog.UnlockCallback() {
                @Override
                public void onUnlocked() {
                    proUnlocked = AppPreferences.getInstance().isRatingToUnlockDialogYesClicked();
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

        if (activeFrame != null) {
            // Equality is by id only, so tapping the active frame again does nothing.
            if (activeFrame.equals(m)) {
                return;
            }

            // An active frame replaced before reaching status 2 goes back to status 1, which hides
            // its progress bar, and the listener is told it was dropped.
            if (activeFrame.getStatus() != 2) {
                if (listener != null) {
                    listener.onFrameDeselected();
                }
                activeFrame.setStatus(1);
            }
            activeFrame = null;
        }

        // A status-2 frame is applied at once, and its position is stored in EditState. Any other
        // frame becomes active with status 3 and is handed to the listener.
        if (m.getStatus() == 2) {
            EditState.getInstance().setFrameSelection(position);
            applyFrame(m);
        } else {
            activeFrame = m;
            m.setStatus(3);
            if (listener != null) {
                listener.onFrameSelected(activeFrame);
            }
        }
        notifyDataSetChanged();
    }

    public Frame getFrame(int position) {
        // Returns null when setFrames has not been called yet.
        return frames == null ? null : frames.get(position);
    }

    @Override
    public void onBindViewHolder(FrameViewHolder holder, int position) {
        holder.bind(getFrame(position));
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.frame_list_item, parent, false);
        return new FrameViewHolder(itemView);
    }

    public void clearSelection() {
        activeFrame = null;
        notifyDataSetChanged();
    }

    public void selectFrame(Frame m) {
        // Drops any pending active frame so a later tap won't deselect it, then applies m
        // directly.
        activeFrame = null;
        applyFrame(m);
        notifyDataSetChanged();
    }

    public void applyFrame(Frame frame) {
        if (frame == null) {
            return;
        }

        // the "add" entry opens the frame store
        if (frame.getId() == Integer.MIN_VALUE) {
            FrameRepository.getInstance().clear();
            StoreFrameActivity.start(context);
            return;
        }

        // With no applied frame, for example right after setFrames, the first frame flagged
        // selected is cleared, such as the selected "none" entry from FrameListProvider. Otherwise
        // the previously applied frame is cleared, and applying a frame with the same id returns
        // early without posting an event.
        if (appliedFrame == null) {
            for (Frame f : frames) {
                if (f.isSelected()) {
                    f.setSelected(false);
                    break;
                }
            }
        } else {
            if (appliedFrame.getId() == frame.getId()) {
                return;
            }
            appliedFrame.setSelected(false);
        }
        frame.setSelected(true);
        appliedFrame = frame;
        BackgroundChangedEvent backgroundChangedEvent = new BackgroundChangedEvent();
        backgroundChangedEvent.setBackground(frame);
        backgroundChangedEvent.post();
        notifyDataSetChanged();
    }

    public void setListener(FrameSelectionListener listener) {
        this.listener = listener;
    }

    public void setFrames(List<Frame> frames) {
        this.frames = frames;
        // Resetting this makes the next applyFrame clear the selection by scanning the new list.
        appliedFrame = null;
        notifyDataSetChanged();
    }
}
