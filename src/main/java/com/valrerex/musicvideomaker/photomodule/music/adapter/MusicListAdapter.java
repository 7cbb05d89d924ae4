/*
 * Shows a list of Music rows and reports taps to a Callback, which the music fragments implement.
 * Each bind reads the track's name, preview state and download state into the row. It also
 * attaches click listeners that carry that Music object, so the fragment decides what a tap means.
 * The list given to setMusics is held as it is, not copied.
 */
package com.valrerex.musicvideomaker.photomodule.music.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.music.bean.Music;

import java.util.List;

/** Music rows: play/stop the preview, and use (or download first: 1 to download, 3 downloading). */
public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.Holder> {

    public interface Callback {
        void onPreview(Music music);

        void onUse(Music music);
    }

    /**
     * Receives both the play taps and the use taps of every row.
     */
    private final Callback callback;
    /**
     * Null until setMusics is first called, so getItemCount reports 0 until then.
     */
    private List<Music> musics;

    public MusicListAdapter(Callback callback) {
        this.callback = callback;
    }

    public void setMusics(List<Music> musics) {
        this.musics = musics;
        // Every row is rebound, since the new list is not compared with the old one.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.music_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Music music = musics.get(position);
        holder.nameView.setText(music.getName());
        // Preview state 2 shows the pause icon, and any other value shows play.
        holder.playView.setImageResource(music.getPreviewState() == 2 ? R.drawable.music_video_pause : R.drawable.music_video_play);
        int state = music.getDownloadState();
        // For example, state 1 reads download and 3 reads downloading. State 2, or any other value
        // including the default 0, reads use.
        holder.useView.setText(state == 1 ? R.string.music_download : state == 3 ? R.string.music_downloading : R.string.music_use);
        // Listeners are replaced on each bind, so a recycled row reports the Music it currently
        // shows.
        holder.playView.setOnClickListener(v -> callback.onPreview(music));
        holder.useView.setOnClickListener(v -> callback.onUse(music));
    }

    @Override
    public int getItemCount() {
        return musics == null ? 0 : musics.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final ImageView playView;
        final TextView useView;

        Holder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name_view);
            playView = itemView.findViewById(R.id.play_pause_view);
            useView = itemView.findViewById(R.id.use_view);
        }
    }
}
