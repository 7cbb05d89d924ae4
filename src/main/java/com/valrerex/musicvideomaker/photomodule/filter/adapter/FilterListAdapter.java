/*
 * Binds a list of Filter items to RecyclerView rows and draws each thumbnail by running the
 * filter's GPU preset, followed by a center crop, over the currently picked photo through Glide,
 * or over a bundled preview drawable when no photo is usable. Every row shares this adapter as its
 * click listener and finds its item through the position stored in the row's tag during binding.
 * Pro filters open a rating dialog until the stored preference reports them unlocked; other taps
 * go to selectFilter. selectFilter moves the selected mark to the tapped item, publishes the
 * choice through a FilterHolder, and rebinds every row.
 */
package com.valrerex.musicvideomaker.photomodule.filter.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.filter.bean.Filter;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;
import com.valrerex.musicvideomaker.rating.RatingToUnlockDialog;

import app.alratro.GpuFilterTransformation;
import app.state.FilterHolder;
import app.util.AppPreferences;
import cache.EditState;
import app.filter.gpu.GpuFilter;

import java.util.List;

public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.ViewHolder> implements View.OnClickListener {
  private Context context;
  private Resources resources;
  private LayoutInflater layoutInflater;
  private List<Filter> items;
  /**
   * Read from preferences once in the constructor and re-read only after the rating dialog reports
   * an unlock, so the lock icons follow this cached value rather than the live preference.
   */
  private boolean unlocked;
  /**
   * Item whose selected flag this adapter last set. Null means either nothing is selected or the
   * mark came from the list itself, which is why selectFilter scans the items in that case.
   */
  private Filter selectedFilter;

  public FilterListAdapter(Context context) {
    this.context = context;
    resources = context.getResources();
    layoutInflater = LayoutInflater.from(context);
    unlocked = AppPreferences.getInstance().isRatingToUnlockDialogYesClicked();
  }

  /**
   * Returns null only when no list has been set. A position outside the list makes List.get throw
   * instead.
   */
  private Filter getFilter(int position) {
    if (items == null) {
      return null;
    }
    return items.get(position);
  }

  private void selectFilter(Filter filter) {
    if (filter == null) {
      return;
    }
    if (selectedFilter == null) {
      // Nothing tracked yet: clear the first item still marked as selected
      for (Filter item : items) {
        if (item.isSelected()) {
          item.setSelected(false);
          break;
        }
      }
    } else {
      // Ids are compared, so tapping the already selected filter again returns here without
      // posting another FilterHolder and without redrawing.
      if (selectedFilter.getId() == filter.getId()) {
        return;
      }
      selectedFilter.setSelected(false);
    }
    filter.setSelected(true);
    selectedFilter = filter;
    // The FilterHolder is posted only when the selection actually changes, after both flags have
    // been updated.
    FilterHolder filterHolder = new FilterHolder(filter);
    filterHolder.post();
    // A full rebind is needed because two rows change at once: the old one loses its marker and
    // dark text, and the new one gains them.
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  /**
   * Only the flag and the tracked reference are cleared, with no notify call, so rows already on
   * screen keep their selected styling until they are rebound.
   */
  public void clearSelection() {
    if (selectedFilter != null) {
      selectedFilter.setSelected(false);
      selectedFilter = null;
    }

  }

  @Override
  public void onClick(View view) {
    // The tag is the Integer position stored when the row was last bound.
    Filter filter = getFilter((Integer) view.getTag());
    if (filter.isPro() && !unlocked) {
      new RatingToUnlockDialog(context).setUnlockCallback(new RatingToUnlockDialog.UnlockCallback() {
        @Override
        public void onUnlocked() {
          // The preference is read again rather than set to true, so if the dialog's yes flag is
          // still false, pro filters stay locked.
          unlocked = AppPreferences.getInstance().isRatingToUnlockDialogYesClicked();
          Handler handler = new Handler(Looper.getMainLooper());
          // The handler runs on the main looper, so notifyDataSetChanged happens on the UI thread
          // 3000 ms after the unlock, which then hides the lock icons.
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              notifyDataSetChanged();
            }
          }, 3000);
        }
      }).show();
    } else {
      selectFilter(filter);
    }
  }

  /**
   * The item's selected flag is left set. The next selectFilter call sees a null reference and
   * clears the first item still marked.
   */
  public void resetSelection() {
    selectedFilter = null;
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    holder.bind(getFilter(position));
    holder.itemView.setTag(position);
    holder.itemView.setOnClickListener(this);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View contentView = layoutInflater.inflate(R.layout.filter_list_item, parent, false);
    return new ViewHolder(contentView);
  }

  public void setItems(List<Filter> items) {
    // Only a non-empty list is accepted, and only while the current list is null or empty. For
    // example, after a 10-item list is set, a later 12-item list is ignored.
    if (items != null && items.size() > 0 && (this.items == null || this.items.size() <= 0)) {
      this.items = items;
      notifyDataSetChanged();
    }
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    private ImageView iconView;
    private TextView nameView;
    private ImageView lockView;
    private View selectedView;

    public ViewHolder(View v) {
      super(v);
      iconView = (ImageView) v.findViewById(R.id.icon_view);
      selectedView = v.findViewById(R.id.selected_view);
      lockView = (ImageView) v.findViewById(R.id.lock_view);
      nameView = (TextView) v.findViewById(R.id.name_view);
    }

    /**
     * The filter must be non-null. getFilter returns null only when no list is set, and then
     * getItemCount reports 0, so no row gets bound.
     */
    public void bind(Filter filter) {
      GpuFilter gpuFilter = filter.getFilterFilter().createFilter();
      GpuFilterTransformation transformation = new GpuFilterTransformation(MusicVideoMakerApplication.getAppContext(), gpuFilter, String.valueOf(filter.getId()));
      MultiTransformation<Bitmap> multiTransformation = new MultiTransformation<>(transformation, new CenterCrop());
      // The selected photo's index picks the thumbnail source. A negative index, a missing or too
      // short photo list, or a null photo all fall back to the bundled filter_preview drawable.
      int selectedStickerIndex = EditState.getInstance().getPickIndex();
      if (selectedStickerIndex < 0) {
        Glide.with(context).load(R.drawable.filter_preview).transform(multiTransformation).into(iconView);
      } else {
        List<Photo> photos = EditState.getInstance().getPhotos();
        if (photos == null || photos.size() <= selectedStickerIndex) {
          Glide.with(context).load(R.drawable.filter_preview).transform(multiTransformation).into(iconView);
        } else {
          Photo photo = photos.get(selectedStickerIndex);
          if (photo != null) {
            Glide.with(context).load(photo.getPath()).transform(multiTransformation).into(iconView);
          } else {
            Glide.with(context).load(R.drawable.filter_preview).transform(multiTransformation).into(iconView);
          }
        }

      }
      // The lock icon shows only for a pro filter while unlocked is false.
      if (filter.isPro()) {
        if (unlocked) {
          lockView.setVisibility(View.INVISIBLE);
        } else {
          lockView.setVisibility(View.VISIBLE);
        }
      } else {
        lockView.setVisibility(View.INVISIBLE);
      }
      nameView.setText(filter.getName());
      // The selected row gets the darker text color and a visible marker. Every other row gets the
      // lighter color and a hidden marker.
      if (filter.isSelected()) {
        nameView.setTextColor(resources.getColor(R.color.black_dd_color));
        selectedView.setVisibility(View.VISIBLE);
      } else {
        nameView.setTextColor(resources.getColor(R.color.black_55_color));
        selectedView.setVisibility(View.INVISIBLE);
      }
    }
  }
}
