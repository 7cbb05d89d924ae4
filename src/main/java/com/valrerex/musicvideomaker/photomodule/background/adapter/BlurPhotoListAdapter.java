/*
 * Lists the photos that can serve as the blur source and applies the tapped one. A tap selects the
 * photo and builds a fresh Blur for its path, carrying over the sampling already in EditState, or
 * 2 when none is set. The Blur is then stored in EditState and a BlurBackgroundTask is posted.
 * When EffectCache reports position 4, the entry with id Long.MAX_VALUE is drawn from a fixed
 * resource and gives an empty blur path. The pick is tracked both in selectedPhoto and in each
 * Photo's selected flag.
 */
package com.valrerex.musicvideomaker.photomodule.background.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.background.bean.Blur;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import background.BlurBackgroundTask;

import java.util.List;

import cache.EditState;
import cache.EffectCache;

public class BlurPhotoListAdapter 
    extends RecyclerView.Adapter<BlurPhotoListAdapter.PhotoViewHolder> 
    implements View.OnClickListener {

    public class PhotoViewHolder 
        extends RecyclerView.ViewHolder {
        
        private ImageView imageView;
        private View selectedView;

        public PhotoViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image_view);
            selectedView = itemView.findViewById(R.id.selected_view);
        } //PhotoViewHolder

        public void bind(Photo photo) {
            if (EffectCache.getInstance().getPosition() == 4) {

                // the entry with id Long.MAX_VALUE shows a fixed icon instead of a photo
                if (photo.getId() == Long.MAX_VALUE) {
                    imageView.setImageResource(R.drawable.background_blur_self);
                } else {
                    Glide.with(context)
                         .load(photo.getPath())
                         .centerCrop()
                         .into(imageView);
                } //if-else
            } else {
                Glide.with(context)
                     .load(photo.getPath())
                     .centerCrop()
                     .into(imageView);
            } //if-else

            if (photo.isSelected()) {
                selectedView.setVisibility(View.VISIBLE);
            } else {
                selectedView.setVisibility(View.INVISIBLE);
            } //if-else
        } //bind

    } //PhotoViewHolder

    private List<Photo> photos;
    private LayoutInflater inflater;
    /**
     * Last photo picked here; null after setPhotos, when the list's own flags are scanned instead.
     */
    private Photo selectedPhoto;

    private Context context;

    public BlurPhotoListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    } //BlurPhotoListAdapter

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    } //getItemCount

    @Override
    public void onClick(View v) {
        // The tag is the position set in onBindViewHolder.
        int index = (Integer)v.getTag();
        Photo photo = getPhoto(index);
        selectPhoto(photo);
    } //onClick

    private Photo getPhoto(int position) {
        return photos == null ? null : photos.get(position);
    } //getPhoto

    private void selectPhoto(Photo newPhoto) {
        if (newPhoto == null) {
            return;
        }

        // Photos are matched by path, so tapping the one already picked does nothing.
        if (selectedPhoto == null) {
            // With no remembered pick, the first flagged photo is unmarked so only one stays
            // selected.
            for (Photo photo : photos) {
                if (photo.isSelected()) {
                    photo.setSelected(false);
                    break;
                } //if
            } //for
        } else {
            if (selectedPhoto.getPath().equals(newPhoto.getPath())) {
                return;
            } else {
                selectedPhoto.setSelected(false);
            }
        } //if-else

        newPhoto.setSelected(true);
        selectedPhoto = newPhoto;

        // A new Blur is built on every pick instead of editing the stored one, then replaces it in
        // EditState.
        Blur blur = new Blur();

        if (EffectCache.getInstance().getPosition() == 4) {

            if (newPhoto.getId() == Long.MAX_VALUE) {
                blur.setPath("");
            } else {
                blur.setPath(newPhoto.getPath());
            } //if-else
        } else {
            blur.setPath(newPhoto.getPath());
        } //if-else
            
        // Carrying the sampling over keeps the current value when only the source photo changes.
        if (EditState.getInstance().getBlur() != null) {
            blur.setSampling(EditState.getInstance().getBlur().getSampling());
        } else {
            blur.setSampling(2);
        }

        EditState.getInstance().setBlur(blur);

        BlurBackgroundTask blurBackground = new BlurBackgroundTask();
        blurBackground.post();

        notifyDataSetChanged();
    } //selectPhoto

    @Override
    public void onBindViewHolder(PhotoViewHolder photoViewHolder, int index) {
        Photo photo = getPhoto(index); 
        photoViewHolder.bind(photo);

        photoViewHolder.itemView.setTag(index);
        photoViewHolder.itemView.setOnClickListener(this);
    } //onBindViewHolder

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.background_blur_image_list_item, parent, false);
        return new PhotoViewHolder(view);
    } //onCreateViewHolder

    public void setPhotos(List<Photo> photos) {
        // A null or empty list is ignored and the old list stays; a new list clears selectedPhoto
        // but keeps whatever flags its photos already carry.
        if (photos == null || photos.size() <= 0) {
            return;
        }

        this.photos = photos;
        selectedPhoto = null;

        notifyDataSetChanged();
    } //setPhotos
    
} //BlurPhotoListAdapter
