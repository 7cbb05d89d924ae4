/*
 * Gives a list its album rows. setAlbums swaps in a new album list and asks the list to redraw.
 * getView fills a recycled or new row with the album's cover, name and photo count, and shades the
 * row of the album whose isSelected is true.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.pickphotos.bean.Album;

import java.util.List;

/**
 * Album rows of the pick screen: cover, name, count; the chosen album is highlighted.
 */
public class AlbumListAdapter2 extends BaseAdapter {

    private final Context context;
    private List<Album> albums;

    public AlbumListAdapter2(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show only after another
     * notifyDataSetChanged.
     */
    public void setAlbums(List<Album> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so before setAlbums runs no row is asked for and getItem
        // never touches the null list.
        return albums == null ? 0 : albums.size();
    }

    @Override
    public Album getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled one is offered; a recycled row still shows
        // the old album's cover and text until the lines below overwrite them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.add_album_list_item, parent, false);
        }
        Album album = getItem(position);
        Glide.with(context).load(album.getCover()).into((ImageView) convertView.findViewById(R.id.photo_view));
        ((TextView) convertView.findViewById(R.id.name_view)).setText(album.getName());
        ((TextView) convertView.findViewById(R.id.count_view)).setText(String.valueOf(album.getCount()));
        // The background is set in both cases, so a recycled row that once held the selected album
        // does not stay shaded.
        convertView.setBackgroundColor(album.isSelected() ? context.getResources().getColor(R.color.black_33_color) : Color.TRANSPARENT);
        return convertView;
    }
}
