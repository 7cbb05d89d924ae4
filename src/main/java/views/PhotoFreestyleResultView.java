/*
 * Takes results as Serializable items; the concrete type is left open.
 */
package views;

import java.io.Serializable;
import java.util.List;

public interface PhotoFreestyleResultView {
    void showResults(List<Serializable> results);
}
