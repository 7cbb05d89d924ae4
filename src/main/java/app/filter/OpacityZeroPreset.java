/*
 * Returns a new ColorAdjustFilter with only its red setting changed, to 0.0; green and blue are
 * not touched.
 */
package app.filter;

import app.filter.gpu.ColorAdjustFilter;
import app.filter.gpu.GpuFilter;

public class OpacityZeroPreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		ColorAdjustFilter colorAdjustFilter = new ColorAdjustFilter();
		colorAdjustFilter.setRed(0.0f);

		return colorAdjustFilter;
	}
}
