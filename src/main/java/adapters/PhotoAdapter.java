/*
 * Gives a grid its square photo tiles. setPhotos swaps in a new photo list and asks for a redraw.
 * getView shows a camera icon at position 0 and the photo's image at every other position. On each
 * tile it shows a count and a border only while the photo's selected count is above zero.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.util.List;

import app.util.ScreenUtils;

/**
 * Photo grid of the pick screen (four columns): position 0 is the camera tile; a selected photo
 * shows its border and count.
 */
public class PhotoAdapter extends BaseAdapter {

    private final Context context;
    private final int itemSize;
    private List<Photo> photos;

    public PhotoAdapter(Context context) {
        this.context = context;
        // A quarter of the screen width, so 1080 px gives tiles of 270 by 270 px.
        this.itemSize = ScreenUtils.getScreenWidth() / 4;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Photo getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.add_photo_list_item, parent, false);
            // The square size is set only when the tile is inflated; recycled tiles keep it.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            // The delete button is hidden once at inflation, and nothing in this adapter shows it
            // again.
            convertView.findViewById(R.id.delete_view).setVisibility(View.GONE);
        }
        ImageView photoView = convertView.findViewById(R.id.photo_view);
        TextView countView = convertView.findViewById(R.id.count_view);
        Photo photo = getItem(position);
        // Position 0 is always drawn as the camera tile, yet getItem(0) still supplies its
        // selected count, so the list must hold an entry at index 0.
        if (position == 0) {
            // Scale type and background are set in both branches because one recycled view can
            // move between the camera position and a photo position.
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            photoView.setImageResource(R.drawable.add_replace_camera);
            photoView.setBackgroundColor(context.getResources().getColor(R.color.black_33_color));
        } else {
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            photoView.setBackgroundColor(Color.TRANSPARENT);
            Glide.with(context).load(photo.getPath()).into(photoView);
        }
        // A count of 0 uses INVISIBLE rather than GONE, so the tile layout does not shift when a
        // photo is selected or cleared.
        int visibility = photo.getSelectedCount() > 0 ? View.VISIBLE : View.INVISIBLE;
        countView.setText(String.valueOf(photo.getSelectedCount()));
        countView.setVisibility(visibility);
        convertView.findViewById(R.id.border_view).setVisibility(visibility);
        return convertView;
    }
}
