/*
 * Holds a level and a strength; each has its own setter, and both start at 0.
 */
package app.filter.gpu;

public class ToneFilter extends GpuFilter {
    private float level;
    private float strength;

    public void setLevel(float level) {
        this.level = level;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }
}
