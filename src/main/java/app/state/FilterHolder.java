/*
 * Wraps one Filter as a BaseItem; the filter is fixed at construction and only read afterwards.
 */
package app.state;

import com.valrerex.musicvideomaker.photomodule.filter.bean.Filter;

import base.BaseItem;

public class FilterHolder extends BaseItem {

    private Filter filter;

    public FilterHolder(Filter filter) {
        this.filter = filter;
    }

    public Filter getFilter() {
        return filter;
    }
}
