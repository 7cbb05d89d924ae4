/*
 * View contract for a filter list: set the list, select or reset a position, and refresh it.
 */
package filtercontract;

import com.valrerex.musicvideomaker.photomodule.filter.bean.Filter;

import java.util.List;

public interface FilterView {
    void resetSelection();

    void setFilters(List<Filter> filters);

    void selectPosition(int position);

    void notifyFiltersChanged();
}
