/*
 * Receives results as a list of Serializable items; element types are open.
 */
package views;

import java.io.Serializable;
import java.util.List;

public interface PhotoCollageResultView {
    void showResults(List<Serializable> results);
}
