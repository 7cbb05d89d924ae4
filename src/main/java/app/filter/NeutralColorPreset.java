/*
 * Returns a new ColorAdjustFilter with red and blue set to 0.0 and green set to 1.0, so only green
 * keeps a nonzero setting.
 */
package app.filter;

import app.filter.gpu.ColorAdjustFilter;
import app.filter.gpu.GpuFilter;

public class NeutralColorPreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		ColorAdjustFilter colorAdjustFilter = new ColorAdjustFilter();
		colorAdjustFilter.setRed(0.0f);
		colorAdjustFilter.setGreen(1.0f);
		colorAdjustFilter.setBlue(0.0f);

		return colorAdjustFilter;
	}
}
