/*
 * Receives results as Serializable items; the element type is left open.
 */
package views;

import java.io.Serializable;
import java.util.List;

public interface MusicVideoResultView {
    void showResults(List<Serializable> results);
}
