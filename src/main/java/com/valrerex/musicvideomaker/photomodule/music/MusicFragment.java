/*
 * Binds the music panel's views to a MusicPlayPresenter, which drives playback and pushes text,
 * colours, positions and icons back through the EditorView setters. Clicks on the music row,
 * play/pause and confirm views all reach one presenter handler keyed by view id, and seek bar
 * changes are forwarded with whether the user made them. The presenter is created in onViewCreated
 * and then follows the fragment's start, stop, hide and show, and view teardown.
 */
package com.valrerex.musicvideomaker.photomodule.music;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;

import app.editor3.EditorView;
import musicselect.MusicPlayPresenter;

/**
 * Music panel: the chosen music with play/pause, a bar to pick where the video's music starts,
 * and a play head. The bar starts 47dp from the panel's left edge (the presenter's base offset).
 */
public class MusicFragment extends BaseFragment implements EditorView {

    private TextView nameView;
    private TextView startTimeView;
    private TextView currentTimeView;
    private TextView endTimeView;
    private ImageView playPauseView;
    private SeekBar seekBar;
    private View startMarkView;
    private View playHeadView;
    private MusicPlayPresenter presenter;

    public static MusicFragment newInstance() {
        return new MusicFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameView = view.findViewById(R.id.name_view);
        startTimeView = view.findViewById(R.id.start_time_view);
        currentTimeView = view.findViewById(R.id.current_time_view);
        endTimeView = view.findViewById(R.id.end_time_view);
        playPauseView = view.findViewById(R.id.play_pause_view);
        seekBar = view.findViewById(R.id.seek_bar);
        startMarkView = view.findViewById(R.id.start_mark_view);
        playHeadView = view.findViewById(R.id.play_head_view);
        // Created only after every view is bound, so any setter it calls finds its view set.
        presenter = new MusicPlayPresenter(this);
        View.OnClickListener clickListener = v -> presenter.onViewClick(v.getId());
        view.findViewById(R.id.music_layout).setOnClickListener(clickListener);
        playPauseView.setOnClickListener(clickListener);
        view.findViewById(R.id.confirm_view).setOnClickListener(clickListener);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Also fires for programmatic changes such as setProgress below, with fromUser
                // false, letting the presenter tell them apart.
                presenter.onSeek(progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        // Stops the presenter before the fragment's own onStop, the reverse of onStart.
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Released before the views go away; a new presenter is made if the view is created again.
        presenter.release();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment stays started, so showing it again calls onRestart rather than
        // onStart.
        if (hidden) {
            presenter.pause();
        } else {
            presenter.onRestart();
        }
    }

    // total length
    @Override
    public void setEndTime(String time) {
        endTimeView.setText(time);
    }

    // chosen start
    @Override
    public void setStartTime(String time) {
        startTimeView.setText(time);
    }

    // playing position
    @Override
    public void setCurrentTime(String time) {
        currentTimeView.setText(time);
    }

    @Override
    public void setSeekBarColor(int color) {
        // Colours the bar's background, not its track or thumb.
        seekBar.setBackgroundColor(color);
    }

    @Override
    public void setPlayHeadColor(int color) {
        playHeadView.setBackgroundColor(color);
    }

    // play head position, px
    @Override
    public void setPlayHeadX(float x) {
        // A translation, so x is relative to the view's laid-out position.
        playHeadView.setTranslationX(x);
    }

    // chosen start, percent
    @Override
    public float getStartPercent() {
        // The bar's integer progress widened to float.
        return seekBar.getProgress();
    }

    // width of the bar, px
    @Override
    public float getSeekBarWidth() {
        return seekBar.getWidth();
    }

    // start mark position, px
    @Override
    public void setStartMarkX(float x) {
        startMarkView.setTranslationX(x);
    }

    // play or pause icon
    @Override
    public void setPlayPauseIcon(int icon) {
        playPauseView.setImageResource(icon);
    }

    @Override
    public void setMusicPath(String path) {
        // Kept as the name view's content description, not shown as text.
        nameView.setContentDescription(path);
    }

    @Override
    public void setMusicName(String name) {
        nameView.setText(name);
    }

    @Override
    public void setMusicTitle(String title) {
        // A null title leaves the current name text in place.
        if (title != null) {
            nameView.setText(title);
        }
    }

    // play head visibility
    @Override
    public void setPlayHeadVisibility(int visibility) {
        playHeadView.setVisibility(visibility);
    }

    @Override
    public void setSecondaryProgress(float percent) {
        // The int cast drops fractions: 42.9 shows as 42.
        seekBar.setSecondaryProgress((int) percent);
    }

    @Override
    public void setProgress(float percent) {
        // Truncated the same way; the listener above then reports the change with fromUser false.
        seekBar.setProgress((int) percent);
    }
}
