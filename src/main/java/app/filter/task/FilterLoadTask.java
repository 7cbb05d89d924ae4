package app.filter.task;

import com.valrerex.musicvideomaker.photomodule.filter.bean.Filter;

import java.util.List;

import app.task.AsyncTaskWrapper;

import filter.FilterLoader;

/**
 * FilterLoadTask
 * Class đại diện cho một nhiệm vụ nền tải các filter.
 */
public class FilterLoadTask extends AsyncTaskWrapper<Void, List<Filter>> {
    /**
     * Takes no parameters; the whole filter list comes from FilterLoader.
     */
    @Override
    protected List<Filter> doInBackground(Void... params) {
        return new FilterLoader().loadFilters();
    }
}
