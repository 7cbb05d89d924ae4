/*
 * Builds the tab list of the sticker panel from the stored sticker categories. onStart and
 * onResume run CategoryListTask unless a run is still going; its result is saved in EditState and
 * turned into fragments. The order is a timeline tab when EffectCache's position is 4, then the
 * emoji tab, then one StickerListFragment per non-null category, all handed to the view together.
 * refresh() rebuilds the tabs from the saved categories without reloading them, and a click on
 * confirm_view posts a BackgroundPage.
 */
package app.sticker.presenter;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.sticker.AStickerListFragment;
import com.valrerex.musicvideomaker.photomodule.sticker.EmojiListFragment;
import com.valrerex.musicvideomaker.photomodule.sticker.StickerListFragment;
import com.valrerex.musicvideomaker.photomodule.sticker.StickerTimeListFragment;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.StickerCategory;

import java.util.ArrayList;
import java.util.List;

import app.task.AsyncTaskWrapper;
import cache.EditState;
import cache.EffectCache;
import galbelia.BackgroundPage;
import velrevex.CategoryListTask;
import stickerview.StickerView2;

public class StickerListPresenter {

  private StickerView2 view;
  private CategoryListTask categoriesLoader;
  private AsyncTaskWrapper.Listener<List<StickerCategory>> categoriesCallback =
      new AsyncTaskWrapper.Listener<List<StickerCategory>>() {
        @Override
        public void onResult(List<StickerCategory> categories) {
          // Categories are saved before the tabs are built, so refresh() can rebuild from them
          // later.
          EditState.getInstance().setStickerCategories(categories);
          showStickerLists();
        }
      };

  public StickerListPresenter(StickerView2 view) {
    this.view = view;
    this.categoriesLoader = new CategoryListTask();
    this.categoriesLoader.setListener(categoriesCallback);
  }

  public void onStart() {
    loadCategories();
  }

  public void onResume() {
    loadCategories();
  }

  private void loadCategories() {
    if (!categoriesLoader.isFinished()) return;
    categoriesLoader.execute();
  }

  private void showStickerLists() {
    List<AStickerListFragment> fragments = new ArrayList<>();
    // The sticker timeline tab is only offered at position 4.
    if (EffectCache.getInstance().getPosition() == 4) {
      fragments.add(StickerTimeListFragment.newInstance());
    }
    fragments.add(EmojiListFragment.newInstance());
    List<StickerCategory> categories = EditState.getInstance().getStickerCategories();
    // A null or empty category list still yields the emoji tab, plus the timeline tab when the
    // position is 4.
    if (null != categories && categories.size() > 0) {
      for (StickerCategory category : categories) {
        if (category != null) {
          fragments.add(StickerListFragment.newInstance(category));
        }
      }
    }
    view.onStickerCategoriesLoaded(fragments);
  }

  public void refresh() {
    showStickerLists();
  }

  public void onViewClick(int viewId) {
    if (viewId == R.id.confirm_view) {
      openStickerStore();
    }
  }

  private void openStickerStore() {
    new BackgroundPage().post();
  }
}
