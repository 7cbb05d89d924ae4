/*
 * Holds a sepia intensity that is fixed when the filter is built.
 */
package app.filter.gpu;

public class SepiaFilter extends GpuFilter {
    private final float intensity;

    public SepiaFilter(float intensity) {
        this.intensity = intensity;
    }
}
