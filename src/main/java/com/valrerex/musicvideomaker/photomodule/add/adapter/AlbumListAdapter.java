/*
 * RecyclerView adapter for the album list: each row shows an album cover loaded with Glide, its
 * name and its photo count. Rows carry their position as a view tag, and one adapter-wide click
 * handler turns a tap into onItemClick(position) on the registered listener.
 */
package com.valrerex.musicvideomaker.photomodule.add.adapter;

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

public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.AlbumViewHolder> implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private List<Album> albums;
    private AlbumItemClickListener itemClickListener;

    public AlbumListAdapter(Context context) {

        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {

        // albums stays null until setAlbums is called, so the list reports zero rows until then.
        return albums == null ? 0 : albums.size();
    }

    public Album getAlbum(int index) {

        return albums == null ? null : albums.get(index);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {

        holder.bind(getAlbum(position));
        // The tag is read back in onClick; it is reset on every bind because a recycled row can
        // show a different position.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.add_album_list_item, parent, false);
        return new AlbumViewHolder(view);
    }

    public void setAlbums(List<Album> albums) {

        this.albums = albums;
        // The given list itself is stored, not copied, and every row is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {

        // With no listener set, taps are dropped.
        if (itemClickListener != null) {
            int index = (int) view.getTag();
            itemClickListener.onItemClick(index);
        }
    }

    public void setOnItemClickListener(AlbumItemClickListener itemClickListener) {

        this.itemClickListener = itemClickListener;
    }

    public interface AlbumItemClickListener {

        void onItemClick(int index);
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        private ImageView photoView;
        private TextView nameView;
        private TextView countView;

        public AlbumViewHolder(View itemView) {

            super(itemView);
            photoView = itemView.findViewById(R.id.photo_view);
            nameView = itemView.findViewById(R.id.name_view);
            countView = itemView.findViewById(R.id.count_view);
        }

        public void bind(Album album) {

            Glide.with(context).load(album.getCover()).into(photoView);
            nameView.setText(album.getName());
            // String.valueOf is needed because setText(int) would treat the count as a string
            // resource id.
            countView.setText(String.valueOf(album.getCount()));
        }
    }
}
