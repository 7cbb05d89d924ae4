package blur;

/**
 * A blur request: box radius, down-sampling factor and output size.
 */
public class BlurOptions {
    public int radius = 25;
    public int blurLevel = 1;
    public int width;
    public int height;
}
