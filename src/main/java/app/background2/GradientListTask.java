/*
 * Fetches the gradient list by creating a GradientFactory on every run and returning its list as
 * the task result.
 */
package app.background2;

import com.valrerex.musicvideomaker.photomodule.background.bean.Gradient;
import com.valrerex.musicvideomaker.photomodule.background.model.GradientFactory;

import java.util.List;

import app.task.AsyncTaskWrapper;

public class GradientListTask extends AsyncTaskWrapper<Void, List<Gradient>> {

    @Override
    protected List<Gradient> doInBackground(Void... objects) {
        GradientFactory manager = new GradientFactory();
        return manager.getGradientList();
    }
}
