/*
 * Single-method contract: implementers react to a click with no arguments.
 */
package views;

public interface BottomBarView {
    void onButtonClicked();
}
