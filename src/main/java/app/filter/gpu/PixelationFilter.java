/*
 * Holds a pixel size that is fixed when the filter is built.
 */
package app.filter.gpu;

public class PixelationFilter extends GpuFilter {
    private final float pixel;

    public PixelationFilter(float pixel) {
        this.pixel = pixel;
    }
}
