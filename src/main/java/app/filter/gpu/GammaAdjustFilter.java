/*
 * Holds a gamma value that is fixed when the filter is built.
 */
package app.filter.gpu;

public class GammaAdjustFilter extends GpuFilter {
    private final float gamma;

    public GammaAdjustFilter(float gamma) {
        this.gamma = gamma;
    }
}
