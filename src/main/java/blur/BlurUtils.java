package blur;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Box blur: the bitmap is scaled down by blurLevel, blurred with the radius on both axes, and
 * scaled to the requested size.
 */
public class BlurUtils {

    public static Bitmap blur(Context context, Bitmap source, BlurOptions options) {
        int sampling = Math.max(1, options.blurLevel);
        int outW = options.width > 0 ? options.width : source.getWidth();
        int outH = options.height > 0 ? options.height : source.getHeight();
        int w = Math.max(1, outW / sampling);
        int h = Math.max(1, outH / sampling);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int r = Math.max(0, options.radius);
        pass(pixels, w, h, 1, w, r);
        pass(pixels, h, w, w, 1, r);
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        return Bitmap.createScaledBitmap(small, outW, outH, true);
    }

    /** Averages each line of n pixels (step apart) over [i - r, i + r]; lines are stride apart. */
    private static void pass(int[] px, int n, int lines, int step, int stride, int r) {
        int[] line = new int[n];
        for (int l = 0; l < lines; l++) {
            int base = l * stride;
            for (int i = 0; i < n; i++) {
                line[i] = px[base + i * step];
            }
            for (int i = 0; i < n; i++) {
                int from = Math.max(0, i - r), to = Math.min(n - 1, i + r);
                long a = 0, red = 0, g = 0, b = 0;
                for (int j = from; j <= to; j++) {
                    int c = line[j];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                int count = to - from + 1;
                px[base + i * step] = (int) (a / count) << 24 | (int) (red / count) << 16 | (int) (g / count) << 8 | (int) (b / count);
            }
        }
    }
}
