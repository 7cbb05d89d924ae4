/*
 * Returns a new ColorAdjustFilter set to red 0.35, green 0.34 and blue 0.98, weighting the blue
 * setting far above the other two.
 */
package app.filter;

import app.filter.gpu.ColorAdjustFilter;
import app.filter.gpu.GpuFilter;

public class CoolTonePreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		ColorAdjustFilter colorAdjustFilter = new ColorAdjustFilter();
		colorAdjustFilter.setRed(0.35f);
		colorAdjustFilter.setGreen(0.34f);
		colorAdjustFilter.setBlue(0.98f);

		return colorAdjustFilter;
	}
}
