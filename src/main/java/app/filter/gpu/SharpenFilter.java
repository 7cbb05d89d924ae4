/*
 * Holds a sharpness value that is fixed when the filter is built.
 */
package app.filter.gpu;

public class SharpenFilter extends GpuFilter {
    private final float sharpness;

    public SharpenFilter(float sharpness) {
        this.sharpness = sharpness;
    }
}
