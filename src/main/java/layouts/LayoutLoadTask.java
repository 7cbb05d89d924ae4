package layouts;

import com.valrerex.musicvideomaker.photomodule.layout.bean.Layout;

import java.util.List;

import app.task.AsyncTaskWrapper;
import layout.LayoutViewFactory;

/** Loads the layout catalog for the current photo count. */
public class LayoutLoadTask extends AsyncTaskWrapper<Void, List<Layout>> {
    @Override
    protected List<Layout> doInBackground(Void... params) {
        return LayoutViewFactory.getInstance().getLayouts();
    }
}
