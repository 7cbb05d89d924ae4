/*
 * Loads the filter list and the emoji list into the EffectCache singleton and tells a LoadListener
 * when both are present. load resets the cache, then starts each task unless it is already
 * running. Each callback stores its list and calls checkComplete, so onLoaded fires from whichever
 * callback finds both loaded flags set.
 */
package app.photoedit;

import com.valrerex.musicvideomaker.photomodule.filter.bean.Filter;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.Emoji;

import java.util.List;

import app.filter.task.FilterLoadTask;
import app.task.AsyncTaskWrapper;
import cache.EffectCache;
import velrevex.EmojiListTask;

public class ResourceLoader {

    /**
     * Optional; if it is unset, completion passes without any notice.
     */
    private LoadListener listener;
    /**
     * Unlike the editor initializer's callbacks, these have no cancellation check, so results are
     * always stored.
     */
    private AsyncTaskWrapper.Listener<List<Filter>> filterCallback = new AsyncTaskWrapper.Listener<List<Filter>>() {
        @Override
        public void onResult(List<Filter> filters) {
            EffectCache.getInstance().setFilters(filters);
            checkComplete();
        }
    };
    private AsyncTaskWrapper.Listener<List<Emoji>> emojiCallback = new AsyncTaskWrapper.Listener<List<Emoji>>() {
        @Override
        public void onResult(List<Emoji> emojis) {
            EffectCache.getInstance().setEmojis(emojis);
            checkComplete();
        }
    };
    private FilterLoadTask filterTask = new FilterLoadTask();
    private EmojiListTask emojiTask;

    public ResourceLoader() {
        filterTask.setListener(filterCallback);
        emojiTask = new EmojiListTask();
        emojiTask.setListener(emojiCallback);
    }

    private void checkComplete() {
        if (isLoaded()) {
            notifyListener();
        }
    }

    private void startEmojiLoad() {
        if (!emojiTask.isFinished()) {
            return;
        }
        emojiTask.execute();
    }

    private void startFilterLoad() {
        if (!filterTask.isFinished()) {
            return;
        }
        filterTask.execute();
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onLoaded();
        }
    }

    /**
     * Reflects EffectCache flags rather than task state, so it answers the same whether asked
     * before, during or after load.
     */
    public boolean isLoaded() {
        return EffectCache.getInstance().isFiltersLoaded() && EffectCache.getInstance().isEmojisLoaded();
    }

    public void load() {
        EffectCache.getInstance().reset();
        startFilterLoad();
        startEmojiLoad();
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public interface LoadListener {
        void onLoaded();
    }
}
