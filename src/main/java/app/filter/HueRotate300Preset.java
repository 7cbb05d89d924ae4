/*
 * Returns a HueAdjustFilter constructed with 300, a fresh instance for each createFilter call.
 */
package app.filter;

import app.filter.gpu.GpuFilter;
import app.filter.gpu.HueAdjustFilter;

public class HueRotate300Preset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		HueAdjustFilter hueAdjustFilter = new HueAdjustFilter(300f);
		return hueAdjustFilter;
	}
}
