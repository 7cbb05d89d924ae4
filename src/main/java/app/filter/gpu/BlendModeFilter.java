/*
 * Holds a blend mode number that is fixed at construction.
 */
package app.filter.gpu;

public class BlendModeFilter extends GpuFilter {
    private final int mode;

    public BlendModeFilter(int mode) {
        this.mode = mode;
    }
}
