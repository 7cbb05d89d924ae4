/*
 * RecyclerView adapter for AddFragment's four-column photo grid. Cell size is computed once from
 * the screen width and applied in each ViewHolder. Position 0 is drawn as a camera placeholder,
 * while other cells load their photo path with Glide. A selected count above zero shows a badge, a
 * border and a delete button. A cell tap goes to the item listener, and a delete tap removes the
 * photo from the shared SelectedPhotos and posts a RemovePhotoEvent; both are blocked while the
 * effect position is 4 and fit-photos is on.
 */
package com.valrerex.musicvideomaker.photomodule.add.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import cache.EditState;
import cache.EffectCache;

import java.util.List;

import photoevent.RemovePhotoEvent;

import app.util.ScreenUtils;

import selection.SelectedPhotos;

public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private List<Photo> photos;
    private PhotoItemClickListener itemClickListener;
    private int itemSize;

    public PhotoListAdapter(Context context) {

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // four columns share the screen width with five spacing gaps
        this.itemSize = (ScreenUtils.getScreenWidth() - (int) context.getResources().getDimension(R.dimen.add_photo_list_item_spacing) * 5) / 4;
    }

    @Override
    public int getItemCount() {

        return photos == null ? 0 : photos.size();
    }

    public Photo getPhoto(int index) {

        // Returns null when no list is set; an index outside the list still throws from List.get.
        return photos == null ? null : photos.get(index);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.bind(position);
        // The position tag lets the shared onClick know which cell was tapped.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.add_photo_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onClick(View view) {

        // Same guard as the delete button: with effect position 4 and fit-photos set, cell taps
        // are ignored.
        int effectsPosition = EffectCache.getInstance().getPosition();
        if (effectsPosition == 4 && EditState.getInstance().isFitPhotos()) {
            return;
        }

        if (itemClickListener != null) {
            int index = (int) view.getTag();
            itemClickListener.onItemClick(index);
        }
    }

    public void setPhotos(List<Photo> photos) {

        this.photos = photos;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(PhotoItemClickListener itemClickListener) {

        this.itemClickListener = itemClickListener;
    }

    public interface PhotoItemClickListener {

        void onItemClick(int index);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RelativeLayout rootLayout;
        private ImageView photoView;
        private ImageView deleteView;
        private View borderView;
        private TextView countView;

        public ViewHolder(View itemView) {

            super(itemView);
            rootLayout = itemView.findViewById(R.id.root_layout);
            photoView = itemView.findViewById(R.id.photo_view);
            deleteView = itemView.findViewById(R.id.delete_view);
            borderView = itemView.findViewById(R.id.border_view);
            countView = itemView.findViewById(R.id.count_view);

            // The cast holds only if root_layout is the item root inflated under the RecyclerView
            // with a GridLayoutManager; every cell becomes an itemSize square.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) rootLayout.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            rootLayout.setLayoutParams(layoutParams);
        }

        public void bind(int position) {

            Photo photo = getPhoto(position);

            if (position == 0) {
                photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);   // 更换图片的方式
                photoView.setImageResource(R.drawable.add_replace_camera); // 更换图片的样式
                photoView.setBackgroundColor(context.getResources().getColor(R.color.black_33_color)); //更换图片的背景色
            } else {
                // Scale type and background are reset for every cell after the first because a
                // recycled holder may last have shown the camera placeholder.
                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(context).load(photo.getPath()).into(photoView);
                photoView.setBackgroundColor(Color.TRANSPARENT);
            }
            if (photo.getSelectedCount() > 0) {
                countView.setText(String.valueOf(photo.getSelectedCount()));
                deleteView.setVisibility(View.VISIBLE);
                borderView.setVisibility(View.VISIBLE);
                countView.setVisibility(View.VISIBLE);
            } else {
                countView.setText(String.valueOf(0));
                deleteView.setVisibility(View.INVISIBLE);
                borderView.setVisibility(View.INVISIBLE);
                countView.setVisibility(View.INVISIBLE);
            }

            // The delete button carries its own position tag, read back in the ViewHolder's
            // onClick.
            deleteView.setTag(position);
            deleteView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            int effectsPosition = EffectCache.getInstance().getPosition();
            if (effectsPosition == 4 && EditState.getInstance().isFitPhotos()) {
                return;
            }

            // At least one photo must stay selected, so delete is refused when one or fewer
            // remain.
            if (SelectedPhotos.getInstance().getCount() <= 1) {
                return;
            }

            int position = (int) view.getTag();
            Photo photo = getPhoto(position);
            if (photo != null) {
                SelectedPhotos.getInstance().remove(photo);
                // The whole grid is redrawn, then RemovePhotoEvent is posted; AddFragment
                // subscribes to it and calls notifyDataSetChanged again.
                notifyDataSetChanged();
                new RemovePhotoEvent(photo).post();
            }
        }
    }
}
