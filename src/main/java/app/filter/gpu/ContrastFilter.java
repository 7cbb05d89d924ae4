/*
 * Holds one contrast value, which setContrast replaces; it starts at 0.
 */
package app.filter.gpu;

public class ContrastFilter extends GpuFilter {
    private float contrast;

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }
}
