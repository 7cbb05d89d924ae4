/*
 * Returns a new ColorAdjustFilter set to red 1.0, green 0.6 and blue 0.2, so the settings descend
 * from red to blue.
 */
package app.filter;

import app.filter.gpu.ColorAdjustFilter;
import app.filter.gpu.GpuFilter;

public class WarmColorPreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		ColorAdjustFilter colorAdjustFilter = new ColorAdjustFilter();
		colorAdjustFilter.setRed(1.0f);
		colorAdjustFilter.setGreen(0.6f);
		colorAdjustFilter.setBlue(0.2f);

		return colorAdjustFilter;
	}
}
