/*
 * Builds the adjust item list from AdjustListProvider off the main thread and returns it as the
 * task's result.
 */
package adjustload;

import com.valrerex.musicvideomaker.photomodule.adjust.bean.Adjust;

import java.util.List;

import app.adjust2.AdjustListProvider;
import app.task.AsyncTaskWrapper;

public class AdjustLoadTask extends AsyncTaskWrapper<Void, List<Adjust>> {
    @Override
    protected List<Adjust> doInBackground(Void... params) {
        return new AdjustListProvider().getAdjustList();
    }
}
