// Replacement for the colour picker library's ColorObserver (top.defaults.colorpicker).
package top.defaults.colorpicker;

public interface ColorObserver {
    void onColor(int color, boolean fromUser, boolean shouldPropagate);
}
