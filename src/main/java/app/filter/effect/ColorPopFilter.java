/*
 * A filter without settings; the constructor ignores the given context.
 */
package app.filter.effect;

import android.content.Context;

import app.filter.gpu.GpuFilter;

public class ColorPopFilter extends GpuFilter {
    public ColorPopFilter(Context context) {
    }
}
