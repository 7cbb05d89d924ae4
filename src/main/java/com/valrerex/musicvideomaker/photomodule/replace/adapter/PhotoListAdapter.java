/*
 * Shows photos as a grid of square cells, where the first cell is a camera tile and every later
 * cell loads that photo's path with Glide. The cell size is computed once in the constructor from
 * the screen width and applied to each new item in the view holder. setPhotos swaps in the whole
 * list and redraws it. The adapter is the shared click handler: it reads the position stored in
 * the row tag and forwards it to the optional OnPhotoClickListener, with the camera tile reported
 * as position 0.
 */
package com.valrerex.musicvideomaker.photomodule.replace.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.util.List;

import app.util.ScreenUtils;

/**
 * @describe 照片列表的adapter
 */
public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.PhotoViewHolder> implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private List<Photo> photos;
    private OnPhotoClickListener listener;
    private int itemSize;

    public PhotoListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        int screenWidth = ScreenUtils.getScreenWidth();
        int itemPadding = (int) context.getResources().getDimension(R.dimen.replace_photo_list_item_spacing);
        // Four columns share the width after subtracting five spacings. For example, a 1080 px
        // screen with 20 px spacing gives (1080 - 100) / 4 = 245 px, and integer division drops
        // any remainder.
        itemSize = (screenWidth - itemPadding * 5) / 4;
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    public Photo getItem(int position) {
        return photos == null ? null : photos.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        holder.bind(position);

        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.replace_photo_list_item, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        dispatchItemClick((int) v.getTag());
    }

    private void dispatchItemClick(int position) {
        if (null != listener) {
            listener.onItemClick(position);
        }
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rootLayout;
        private ImageView photoView;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.root_layout);
            photoView = itemView.findViewById(R.id.photo_view);

            // The cast works only while rootLayout's params are GridLayoutManager.LayoutParams,
            // that is, while it is the item view of a grid-managed list. Setting width and height
            // here, once per holder, makes every cell square.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) rootLayout.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            rootLayout.setLayoutParams(layoutParams);
        }

        public void bind(int position) {
            Photo photo = getItem(position);
            // Position 0 ignores the list entry and shows the camera drawable, centered, on a dark
            // background. That entry is still counted, so whatever sits at index 0 of the list is
            // never displayed.
            if (position == 0) {
                photoView.setScaleType(ImageView.ScaleType.CENTER);
                photoView.setImageResource(R.drawable.add_replace_camera);
                photoView.setBackgroundColor(context.getResources().getColor(R.color.black_33_color));
            } else {
                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(context).load(photo.getPath()).into(photoView);
                // Background and scale type are set in both branches because a recycled holder may
                // last have shown the camera tile.
                photoView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    public interface OnPhotoClickListener {
        void onItemClick(int position);
    }

    public void setListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }
}
