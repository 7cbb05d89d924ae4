/*
 * Checks emoji stickers and sticker categories. Tapping an emoji posts a DrawableStickerEvent. A
 * category pack moves from status 1 to 2 once its files exist, and its presenter shows the files
 * with a lock that hides only after the rating preference is set. A fake StickerListView records
 * what the presenter shows, so the presenter can be tested without a fragment. Results arrive
 * asynchronously, so each check waits with TestMedia.waitUntil.
 */
package com.valrerex.musicvideomaker.photomodule.sticker;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.valrerex.musicvideomaker.photomodule.sticker.bean.Sticker;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.StickerCategory;
import com.valrerex.musicvideomaker.photomodule.sticker.model.CategoryModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.sticker.model.EmojiModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sticker.presenter.StickerCategoryPresenter;
import app.util.AppPreferences;
import app.util.ScreenUtils;
import cache.EffectCache;
import org.robolectric.Robolectric;
import stickerevent.DrawableStickerEvent;
import mediastore.TestMedia;
import stickers.StickerPaths;
import stickerview.StickerListView;

/** Job 1: emoji and category tabs; a downloaded pack stays locked until rated. */
@RunWith(RobolectricTestRunner.class)
public class StickerCategoryTest {

    /**
     * Stickers last passed to the fake view; it is reset to null before a reload so that the wait
     * sees the new result.
     */
    private List<Sticker> shown;
    /**
     * −1 means the presenter has not set the lock yet.
     */
    private int lock = -1;

    /**
     * Stands in for the sticker list screen. It always reports that it is active, so the presenter
     * delivers its results, and it uses the application as its context.
     */
    private final StickerListView view = new StickerListView() {
        public void showStickers(List<Sticker> stickers) { shown = stickers; }
        public void setLockVisibility(int visibility) { lock = visibility; }
        public void hideContent() { }
        public void showLoading() { }
        public boolean isActive() { return true; }
        public Context getContext() { return RuntimeEnvironment.getApplication(); }
    };

    private DrawableStickerEvent picked;

    @Subscribe
    public void onPicked(DrawableStickerEvent event) {
        picked = event;
    }

    @Test
    public void tappedEmojiBecomesASticker() throws Exception {
        // The emojis go into EffectCache before the fragment is added, because the fragment lists
        // them from there.
        EffectCache.getInstance().setEmojis(new EmojiModel().loadEmojis());
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, EmojiListFragment.newInstance()).commitNow();
        RecyclerView list = activity.findViewById(R.id.emoji_list_view);
        // A measure spec of 0 is UNSPECIFIED with size 0; the layout pass that follows creates the
        // children to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(3, list.getAdapter().getItemCount());
        EventBus.getDefault().register(this);
        // Unregisters and clears EffectCache in finally, so a failed wait leaves no subscriber or
        // emojis behind for other tests.
        try {
            list.getChildAt(0).performClick();
            TestMedia.waitUntil(() -> picked != null);
        } finally {
            EventBus.getDefault().unregister(this);
            EffectCache.getInstance().reset();
        }
        // The new sticker is 10 dp in size and starts at time 0.
        assertEquals(ScreenUtils.dpToPx(10), picked.getSize());
        assertEquals(0, picked.getTime().getStart(), 0);
    }

    /**
     * Loads the categories afresh on every call, so the status is read again from the files on
     * disk, and returns the one with id "Party".
     */
    private StickerCategory party() {
        for (StickerCategory c : new CategoryModel().loadCategories()) {
            if (c.getId().equals("Party")) return c;
        }
        throw new AssertionError();
    }

    @Test
    public void downloadedPackListsItsFilesLockedUntilRated() throws Exception {
        // Status 1 before any of the pack's files exist.
        assertEquals(1, party().getStatus());
        for (int i = 0; i < 6; i++) {
            // Six empty files under the pack's path are enough to turn the status to 2.
            new FileOutputStream(StickerPaths.getStickerFilePath("Party", i + ".png")).close();
        }
        StickerCategory category = party();
        assertEquals(2, category.getStatus());

        new StickerCategoryPresenter(view, category).load();
        TestMedia.waitUntil(() -> shown != null);
        assertEquals(6, shown.size());
        // All six files are listed, with the lock shown while the rating dialog has not been
        // accepted.
        assertEquals(View.VISIBLE, lock);

        // Once the rating dialog's yes has been recorded, a fresh load hides the lock.
        AppPreferences.getInstance().setRatingToUnlockDialogYesClicked(true);
        shown = null;
        new StickerCategoryPresenter(view, category).load();
        TestMedia.waitUntil(() -> shown != null);
        assertEquals(View.INVISIBLE, lock);
    }
}
