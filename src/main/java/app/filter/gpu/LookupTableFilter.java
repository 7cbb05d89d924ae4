/*
 * Holds a lookup bitmap, which stays null until setLookupBitmap is called.
 */
package app.filter.gpu;

import android.graphics.Bitmap;

public class LookupTableFilter extends GpuFilter {
    private Bitmap lookupBitmap;

    public void setLookupBitmap(Bitmap lookupBitmap) {
        this.lookupBitmap = lookupBitmap;
    }
}
