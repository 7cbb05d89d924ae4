/*
 * Contract taking a list of Serializable items; their kinds are unconstrained here.
 */
package ui;

import java.io.Serializable;
import java.util.List;

public interface ResultListView {
    void showItems(List<Serializable> items);
}
