/*
 * Background task that returns EffectListProvider's video effects, creating a new provider on
 * every run.
 */
package effectloaders;

import com.valrerex.musicvideomaker.photomodule.effect.bean.Effect;

import java.util.List;

import app.effect.EffectListProvider;
import app.task.AsyncTaskWrapper;

public class FilterLoader extends AsyncTaskWrapper<Void, List<Effect>> {
    @Override
    protected List<Effect> doInBackground(Void... params) {
        return new EffectListProvider().getVideoEffects();
    }
}
