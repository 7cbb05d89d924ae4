/*
 * Builds the tool list for the selected photo from EffectCache's position and hands it to the
 * view. Each Single pairs an icon and a name with the BaseItem event it carries. The three click
 * handlers all rebuild the same list.
 */
package singlepresenter;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.single.bean.Single;

import java.util.ArrayList;
import java.util.List;

import adjust.AdjustEffectHandler;
import app.state.ModeFlags;
import base.BaseItem;
import cache.EffectCache;
import crop.CropEvent;
import photo.select.PhotoSelectCallback;
import photoedit.DeleteEvent;
import replace.EmptyPhotoTracker;
import rotate.RotateEvent;
import swap.HorizontalEffectHandler;
import swap.SwapModeEvent;
import swap.VerticalEffectHandler;

/**
 * The tools for the selected photo, by editor: collage (position 1), freestyle (2), template (3).
 */
public class SinglePresenter {
    private final PhotoSelectCallback view;

    public SinglePresenter(PhotoSelectCallback view) {
        this.view = view;
    }

    private static Single single(int icon, int name, BaseItem event) {
        Single single = new Single();
        single.setIcon(icon);
        single.setName(name);
        single.setEvent(event);
        return single;
    }

    /**
     * Reads the position at call time, so each click picks up an editor switch made since the last
     * build.
     */
    public void loadSingles() {
        int position = EffectCache.getInstance().getPosition();
        // Worked counts: position 1 gives nine tools; 2 gives five (filter, adjust, crop and both
        // flips); 3 gives five (replace, filter, adjust, rotate, crop); any other value gives
        // seven, without swap and delete.
        List<Single> singles = new ArrayList<>();
        if (position != 2) {
            singles.add(single(R.drawable.single_replace, R.string.single_replace, new EmptyPhotoTracker()));
        }
        singles.add(single(R.drawable.effect_filter, R.string.effect_filter, new ModeFlags(2)));
        singles.add(single(R.drawable.effect_adjust, R.string.effect_adjust, new AdjustEffectHandler(2)));
        if (position != 2) {
            singles.add(single(R.drawable.effect_rotate, R.string.single_rotate, new RotateEvent()));
        }
        singles.add(single(R.drawable.effect_crop, R.string.single_crop, new CropEvent()));
        if (position != 3) {
            singles.add(single(R.drawable.effect_horizontal, R.string.single_horizontal, new HorizontalEffectHandler()));
            singles.add(single(R.drawable.effect_vertical, R.string.single_vertical, new VerticalEffectHandler()));
        }
        // Swap and delete come last, and only in the collage editor.
        if (position == 1) {
            singles.add(single(R.drawable.single_swap, R.string.single_swap, new SwapModeEvent(true)));
            singles.add(single(R.drawable.single_delete, R.string.single_delete, new DeleteEvent()));
        }
        // The view receives a new list on each call.
        view.onPhotosSelected(singles);
    }

    public void onLayoutItemClicked() {
        loadSingles();
    }

    public void onFreestyleItemClicked() {
        loadSingles();
    }

    public void onTemplateItemClicked() {
        loadSingles();
    }
}
