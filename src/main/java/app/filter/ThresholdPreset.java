/*
 * Returns a new ThresholdFilter whose threshold is set to 2000.0 before it is handed back.
 */
package app.filter;

import app.filter.gpu.GpuFilter;
import app.filter.gpu.ThresholdFilter;

public class ThresholdPreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		ThresholdFilter thresholdFilter = new ThresholdFilter();
		thresholdFilter.setThreshold(2000.0f);

		return thresholdFilter;
	}
}
