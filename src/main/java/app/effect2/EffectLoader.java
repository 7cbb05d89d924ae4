/*
 * Loads lists of effects for the active editing screen and hands each result to EffectView. The
 * constructor creates six loaders once, each bound to its own listener, which passes the list
 * straight to effectView.setEffects. loadForCurrentEffect picks a loader from the EffectCache
 * position. For some positions it also consults SelectedPhotos' select mode or EditState's mode.
 * The public helpers reload one kind under a condition. Each load is skipped while its loader
 * reports it has not finished, so requests made during a run are dropped rather than queued.
 */
package app.effect2;

import com.valrerex.musicvideomaker.photomodule.effect.bean.Effect;

import app.task.AsyncTaskWrapper;
import cache.EditState;
import cache.EffectCache;
import effectcontract.EffectView;
import effectloaders.BlurLoader;
import effectloaders.BorderLoader;
import effectloaders.ColorLoader;
import effectloaders.FilterLoader;
import effectloaders.GlitchLoader;
import effectloaders.TextureLoader;
import selection.SelectedPhotos;

import java.util.List;

public class EffectLoader {
    private EffectView effectView;
    private BlurLoader blurLoader;
    private ColorLoader colorLoader;
    private FilterLoader filterLoader;
    private BorderLoader borderLoader;
    private TextureLoader textureLoader;
    private GlitchLoader glitchLoader;

    /**
     * Listener fields are initialised before the constructor body runs, so they already exist when
     * setListener is called. effectView is read only when a result arrives, by which time the
     * constructor has set it.
     */
    private AsyncTaskWrapper.Listener<List<Effect>> blurCallback = new AsyncTaskWrapper.Listener<List<Effect>>() {

        @Override
        public void onResult(List<Effect> result) {
            effectView.setEffects(result);
        }

    };

    private AsyncTaskWrapper.Listener<List<Effect>> colorCallback = new AsyncTaskWrapper.Listener<List<Effect>>() {

        @Override
        public void onResult(List<Effect> result) {
            effectView.setEffects(result);
        }

    };

    private AsyncTaskWrapper.Listener<List<Effect>> filterCallback = new AsyncTaskWrapper.Listener<List<Effect>>() {

        @Override
        public void onResult(List<Effect> result) {
            effectView.setEffects(result);
        }

    };

    private AsyncTaskWrapper.Listener<List<Effect>> borderCallback = new AsyncTaskWrapper.Listener<List<Effect>>() {

        @Override
        public void onResult(List<Effect> result) {
            effectView.setEffects(result);
        }

    };

    private AsyncTaskWrapper.Listener<List<Effect>> textureCallback = new AsyncTaskWrapper.Listener<List<Effect>>() {

        @Override
        public void onResult(List<Effect> result) {
            effectView.setEffects(result);
        }

    };

    private AsyncTaskWrapper.Listener<List<Effect>> glitchCallback = new AsyncTaskWrapper.Listener<List<Effect>>() {

        @Override
        public void onResult(List<Effect> result) {
            effectView.setEffects(result);
        }

    };

    public EffectLoader(EffectView effectView) {
        this.effectView = effectView;

        blurLoader = new BlurLoader();
        blurLoader.setListener(blurCallback);

        colorLoader = new ColorLoader();
        colorLoader.setListener(colorCallback);

        filterLoader = new FilterLoader();
        filterLoader.setListener(filterCallback);

        borderLoader = new BorderLoader();
        borderLoader.setListener(borderCallback);

        textureLoader = new TextureLoader();
        textureLoader.setListener(textureCallback);

        glitchLoader = new GlitchLoader();
        glitchLoader.setListener(glitchCallback);
    }

    /**
     * Select mode 1 loads filters; any other mode, including unexpected values, loads borders.
     */
    private void loadByMode() {
        if (1 == SelectedPhotos.getInstance().getSelectMode()) {
            loadFilters();
        } else {
            loadBorders();
        }
    }

    private void loadBorders() {
        // Returns early while a load is running; the first call after it finishes starts a new
        // execute.
        if (!borderLoader.isFinished()) {
            return;
        }
        borderLoader.execute();
    }

    private void loadFilters() {
        if (!filterLoader.isFinished()) {
            return;
        }
        filterLoader.execute();
    }

    private void loadTextures() {
        if (!textureLoader.isFinished()) {
            return;
        }
        textureLoader.execute();
    }

    /**
     * EditState mode 2 loads colors; any other mode loads blurs.
     */
    private void loadByStyle() {
        if (EditState.getInstance().getMode() == 2) {
            loadColors();
        } else {
            loadBlurs();
        }
    }

    private void loadBlurs() {
        if (!blurLoader.isFinished()) {
            return;
        }
        blurLoader.execute();
    }

    private void loadColors() {
        if (!colorLoader.isFinished()) {
            return;
        }
        colorLoader.execute();
    }

    private void loadGlitches() {
        if (!glitchLoader.isFinished()) {
            return;
        }
        glitchLoader.execute();
    }

    /**
     * Position 4 chooses by style, 1 by select mode, 2 loads textures and 3 loads glitches. Any
     * other position loads nothing and leaves the view as it was.
     */
    public void loadForCurrentEffect() {
        int position = EffectCache.getInstance().getPosition();
        if (4 == position) {
            loadByStyle();
        } else if (1 == position) {
            loadByMode();
        } else if (2 == position) {
            loadTextures();
        } else if (3 == position) {
            loadGlitches();
        }
    }

    /**
     * Unlike loadByMode, other select modes load nothing here.
     */
    public void loadBordersIfMode2() {
        if (2 == SelectedPhotos.getInstance().getSelectMode()) {
            loadBorders();
        }
    }

    public void loadFiltersIfMode1() {
        if (1 == SelectedPhotos.getInstance().getSelectMode()) {
            loadFilters();
        }
    }

    /**
     * Runs the style choice regardless of the current EffectCache position.
     */
    public void reloadByStyle() {
        loadByStyle();
    }

}
