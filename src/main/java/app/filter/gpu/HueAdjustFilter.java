/*
 * Holds a hue value that is fixed when the filter is built.
 */
package app.filter.gpu;

public class HueAdjustFilter extends GpuFilter {
    private final float hue;

    public HueAdjustFilter(float hue) {
        this.hue = hue;
    }
}
