/*
 * Backs a RecyclerView with the list returned by SelectedPhotos.getInstance().getPhotos(), read
 * again on every call instead of kept in the adapter. Drags from the advanced RecyclerView library
 * move an element within that list. The delete button removes the photo from SelectedPhotos and
 * posts a RemovePhotoEvent. The adapter notifies itself only when a drag finishes, so other
 * changes appear on screen only after refreshItems is called.
 */
package com.valrerex.musicvideomaker.pickphotos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.util.List;

import photoevent.RemovePhotoEvent;
import selection.SelectedPhotos;

/**
 * The strip of selected photos, in SelectedPhotos order: drag to reorder, delete to remove.
 */
public class SelectedPhotoListAdapter extends RecyclerView.Adapter<SelectedPhotoListAdapter.ViewHolder>
        implements DraggableItemAdapter<SelectedPhotoListAdapter.ViewHolder> {

    private final Context context;

    public SelectedPhotoListAdapter(Context context) {
        this.context = context;
        // Stable ids let the drag library follow a row while it moves; the ids come from
        // getItemId.
        setHasStableIds(true);
    }

    private List<Photo> photos() {
        return SelectedPhotos.getInstance().getPhotos();
    }

    public void refreshItems() {
        notifyDataSetChanged();
    }

    /**
     * Index of the last photo, or 0 when the list is empty, so a scroll to it never gets -1.
     */
    public int getScrollPosition() {
        return Math.max(0, getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return photos().size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the Photo object's identity hash, so a row keeps its id when reordered.
        return System.identityHashCode(photos().get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.selected_photo_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(context).load(photos().get(position).getPath()).into(holder.photoView);
    }

    @Override
    public boolean onCheckCanStartDrag(@NonNull ViewHolder holder, int position, int x, int y) {
        // Any row can start a drag from any touch point.
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(@NonNull ViewHolder holder, int position) {
        // A null range puts no limit on where the row can go.
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Removes at the old index, then inserts at the new one. Example: moving from 0 to 2 on
        // [A, B, C] leaves [B, C] after the remove and gives [B, C, A] after the insert.
        photos().add(toPosition, photos().remove(fromPosition));
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // Rebinds every row once the drag ends, so the views match the reordered list whatever the
        // result.
        notifyDataSetChanged();
    }

    class ViewHolder extends AbstractDraggableItemViewHolder {

        final ImageView photoView;

        ViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.photo_view);
            itemView.findViewById(R.id.delete_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is -1 while the row is detached or pending layout, and the
                    // range check also covers the list shrinking before the click.
                    int position = getAdapterPosition();
                    if (position >= 0 && position < getItemCount()) {
                        Photo photo = photos().get(position);
                        // This adapter is not notified here; the strip updates only when
                        // refreshItems is called.
                        SelectedPhotos.getInstance().remove(photo);
                        new RemovePhotoEvent(photo).post();
                    }
                }
            });
        }
    }
}
