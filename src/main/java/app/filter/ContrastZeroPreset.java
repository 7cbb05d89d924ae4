/*
 * Returns a new ColorAdjustFilter with only its green setting changed, to 0.0; red and blue are
 * not touched.
 */
package app.filter;

import app.filter.gpu.ColorAdjustFilter;
import app.filter.gpu.GpuFilter;

public class ContrastZeroPreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		ColorAdjustFilter colorAdjustFilter = new ColorAdjustFilter();
		colorAdjustFilter.setGreen(0.0f);

		return colorAdjustFilter;
	}
}
