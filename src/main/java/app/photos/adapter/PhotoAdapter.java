/*
 * Shows Photo items in a RecyclerView that supports dragging through the advrecyclerview draggable
 * adapter. An item whose id is Long.MAX_VALUE - 1 gets view type 1 and is drawn as a footer with
 * its width forced to footerWidth. Every other item gets type 2 and has its path loaded by Glide,
 * center-cropped. The list is replaced as a whole by setPhotos. A list change, a drag start and a
 * drag finish each redraw everything through notifyDataSetChanged.
 */
package app.photos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DraggableItemAdapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until setPhotos is called, and the adapter then reports no items.
     */
    private List<Photo> photos;
    /**
     * Applied as the width of the footer's layout params when a footer holder is created.
     */
    private int footerWidth;

    public PhotoAdapter(Context context, int footerWidth) {
        this.context = context;
        this.footerWidth = footerWidth;
        this.inflater = LayoutInflater.from(context);
        // Stable ids here are the positions, as returned by getItemId.
        setHasStableIds(true);
    }


    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public int getItemViewType(int position) {
        Photo photo = getPhoto(position);
        // Any id other than Long.MAX_VALUE - 1 falls to type 2, including the Long.MAX_VALUE
        // placeholder that the background screen builds.
        if (photo.getId() == Long.MAX_VALUE - 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders have nothing to bind, so only photo holders are filled.
        if (holder instanceof PhotoViewHolder) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            viewHolder.bind(getPhoto(position));
        }
    }

    @Override
    public void onItemDragStarted(int position) {
        // Drag start and finish always refresh the whole list.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int start, int count, boolean move) {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if (type == 1) {
            View view = inflater.inflate(R.layout.music_video_photo_list_footer, parent, false);
            return new FooterViewHolder(view);
        }
        View view = inflater.inflate(R.layout.music_video_photo_list_item, parent, false);
        PhotoViewHolder viewHolder = new PhotoViewHolder(view);
        return viewHolder;
    }

    /**
     * The position must lie within 0 to getItemCount() - 1; the list itself rejects anything
     * outside that range.
     */
    public Photo getPhoto(int position) {
        return photos == null ? null : photos.get(position);
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }


    /**
     * Every item, the footer included, may start a drag, and every drop target is accepted.
     */
    @Override
    public boolean onCheckCanStartDrag(RecyclerView.ViewHolder viewHolder, int start, int distance, int moved) {
        return true;
    }

    @Override
    public boolean onCheckCanDrop(int start, int offset) {
        return true;
    }


    public class PhotoViewHolder extends AbstractDraggableItemViewHolder {
        private ImageView imageView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.photo_view);
        }

        public void bind(Photo photo) {
            Glide.with(context).load(photo.getPath()).centerCrop().into(imageView);
        }
    }

    public class FooterViewHolder extends AbstractDraggableItemViewHolder {

        private View footerView;

        public FooterViewHolder(View view) {
            super(view);
            footerView = view.findViewById(R.id.footer_view);
            // The cast holds only when footer_view's layout params are RecyclerView.LayoutParams,
            // as they are for an item's root view.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) footerView.getLayoutParams();
            params.width = footerWidth;
            footerView.setLayoutParams(params);
        }
    }

    @Override
    public void onMoveItem(int start, int end) {

    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(RecyclerView.ViewHolder viewHolder, int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Because the id is the position, an item shown at a new position reports a new id.
        return position;
    }
}
