/*
 * Returns a GammaAdjustFilter constructed with the value 1.5, one new filter per call.
 */
package app.filter;

import app.filter.gpu.GammaAdjustFilter;
import app.filter.gpu.GpuFilter;

public class GammaPreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		GammaAdjustFilter gammaAdjustFilter = new GammaAdjustFilter(1.5f);

		return gammaAdjustFilter;
	}
}
