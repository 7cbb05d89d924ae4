/*
 * Holds red, green and blue values; each setter replaces just one of them, and any value never set
 * stays 0.
 */
package app.filter.gpu;

public class ColorAdjustFilter extends GpuFilter {
    private float red;
    private float green;
    private float blue;

    public void setRed(float red) {
        this.red = red;
    }

    public void setGreen(float green) {
        this.green = green;
    }

    public void setBlue(float blue) {
        this.blue = blue;
    }
}
