/*
 * Holds an opacity value that is fixed when the filter is built.
 */
package app.filter.gpu;

public class OpacityFilter extends GpuFilter {
    private final float opacity;

    public OpacityFilter(float opacity) {
        this.opacity = opacity;
    }
}
