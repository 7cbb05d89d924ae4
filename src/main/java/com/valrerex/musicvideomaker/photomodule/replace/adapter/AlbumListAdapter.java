/*
 * Shows a list of albums, each row with a Glide-loaded cover image, the album name and its count.
 * The caller supplies the data through setAlbums, which replaces the whole list and redraws every
 * row, and may set one OnAlbumClickListener. Each bound row stores its adapter position as its
 * view tag. The adapter is the shared click handler for all rows: it reads that tag back and
 * passes the position to the listener, which can map it to an Album with getItem.
 */
package com.valrerex.musicvideomaker.photomodule.replace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.pickphotos.bean.Album;

import java.util.List;

/**
 * @describe 相册列表的adapter
 */
public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.AlbumViewHolder> implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied; it stays null until setAlbums is called, and while null the
     * list shows no rows.
     */
    private List<Album> albums;
    private OnAlbumClickListener listener;

    public AlbumListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return albums == null ? 0 : albums.size();
    }

    public Album getItem(int position) {
        // Returns null only when no list is set; an out-of-range position still throws from
        // List.get.
        return albums == null ? null : albums.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        holder.bind(getItem(position));

        // The tag is rewritten on every bind because recycled views move between positions, and
        // onClick casts it back to an int.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.replace_album_list_item, parent, false);
        return new AlbumViewHolder(view);
    }

    public void setAlbums(List<Album> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (null != listener) {
            listener.onItemClick((int) v.getTag());
        }
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        private ImageView photoView;
        private TextView nameView;
        private TextView countView;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.photo_view);
            nameView = itemView.findViewById(R.id.name_view);
            countView = itemView.findViewById(R.id.count_view);
        }

        public void bind(Album album) {
            Glide.with(context).load(album.getCover()).into(photoView);
            nameView.setText(album.getName());
            countView.setText(String.valueOf(album.getCount()));
        }
    }

    public interface OnAlbumClickListener {
        void onItemClick(int position);
    }

    public void setListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }
}
