/*
 * Keeps the caller's multiplier array by reference; it stays null until set.
 */
package app.filter.gpu;

public class ColorMatrixFilter extends GpuFilter {
    private float[] rgbMultipliers;

    public void setRgbMultipliers(float[] rgbMultipliers) {
        this.rgbMultipliers = rgbMultipliers;
    }
}
