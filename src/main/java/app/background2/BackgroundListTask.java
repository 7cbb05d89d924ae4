/*
 * Produces the background list in a task, creating a new BackgroundFactory on each run and
 * returning its list unchanged.
 */
package app.background2;

import com.valrerex.musicvideomaker.photomodule.background.bean.Background;
import com.valrerex.musicvideomaker.photomodule.background.model.BackgroundFactory;

import java.util.List;

import app.task.AsyncTaskWrapper;

public class BackgroundListTask extends AsyncTaskWrapper<Void, List<Background>> {

    @Override
    protected List<Background> doInBackground(Void... objects) {
        return new BackgroundFactory().getBackgroundList();
    }
}
