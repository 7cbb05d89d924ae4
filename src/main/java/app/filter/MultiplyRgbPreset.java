/*
 * Returns a new ColorMatrixFilter given the RGB multipliers 1, 0.5 and 0.33, passed as a
 * three-element array.
 */
package app.filter;

import app.filter.gpu.ColorMatrixFilter;
import app.filter.gpu.GpuFilter;

public class MultiplyRgbPreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		ColorMatrixFilter colorMatrixFilter = new ColorMatrixFilter();
		colorMatrixFilter.setRgbMultipliers(new float[]{1, .5f, .33f});

		return colorMatrixFilter;
	}
}
