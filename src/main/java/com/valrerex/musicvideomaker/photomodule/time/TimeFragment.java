/*
 * Lets the user pick seconds per photo on a seek bar whose value is stored as EditState's colour
 * mode. The starting position is read from EditState. The label follows every progress change. The
 * value is written back, and TimeChangedEvent posted, only when a drag ends on a different number.
 * The confirm button posts BackgroundPage.
 */
package com.valrerex.musicvideomaker.photomodule.time;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;

import cache.EditState;
import galbelia.BackgroundPage;
import time.TimeChangedEvent;

/** Time panel: seconds per photo (1 to 10), kept as the EditState colour mode. */
public class TimeFragment extends BaseFragment {

    /**
     * Assigned in onViewCreated before the first showSeconds call, which needs it.
     */
    private TextView timeView;

    public static TimeFragment newInstance() {
        return new TimeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_time, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.confirm_view).setOnClickListener(v -> new BackgroundPage().post());
        timeView = view.findViewById(R.id.time_view);
        SeekBar seekBar = view.findViewById(R.id.time_seek_bar);
        int seconds = EditState.getInstance().getColorMode();
        // Progress is zero based, one below the seconds. A stored 5 sets progress 4, and the bar's
        // progress 0 stands for 1 second.
        seekBar.setProgress(seconds - 1);
        showSeconds(seconds);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Runs for changes from code and from the user alike, so the label always matches
                // the bar. For example, progress 2 shows 3 seconds.
                showSeconds(progress + 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Comparing first means a drag that ends where it started writes nothing and posts
                // no TimeChangedEvent.
                if (bar.getProgress() + 1 != EditState.getInstance().getColorMode()) {
                    EditState.getInstance().setColorMode(bar.getProgress() + 1);
                    new TimeChangedEvent().post();
                }
            }
        });
    }

    private void showSeconds(int seconds) {
        timeView.setText(getString(R.string.music_video_seconds, seconds));
    }
}
