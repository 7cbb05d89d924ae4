/*
 * Holds one threshold value, which setThreshold replaces; it starts at 0.
 */
package app.filter.gpu;

public class ThresholdFilter extends GpuFilter {
    private float threshold;

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }
}
