/*
 * Returns a new ColorAdjustFilter whose blue setting is 0.0; no other channel setter is called
 * here.
 */
package app.filter;

import app.filter.gpu.ColorAdjustFilter;
import app.filter.gpu.GpuFilter;

public class BrightnessZeroPreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		ColorAdjustFilter colorAdjustFilter = new ColorAdjustFilter();
		colorAdjustFilter.setBlue(0.0f);

		return colorAdjustFilter;
	}
}
