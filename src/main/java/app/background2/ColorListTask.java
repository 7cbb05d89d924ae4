/*
 * Returns the color list from a newly created ColorFactory each time the task runs, passing it
 * through unchanged.
 */
package app.background2;

import com.valrerex.musicvideomaker.photomodule.background.bean.Color;
import com.valrerex.musicvideomaker.photomodule.background.model.ColorFactory;

import java.util.List;

import app.task.AsyncTaskWrapper;

public class ColorListTask extends AsyncTaskWrapper<Void, List<Color>> {

    @Override
    protected List<Color> doInBackground(Void... objects) {
        return new ColorFactory().getColorList();
    }
}
