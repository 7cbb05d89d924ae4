/*
 * Returns a HueAdjustFilter constructed with 240, a fresh instance for each createFilter call.
 */
package app.filter;

import app.filter.gpu.GpuFilter;
import app.filter.gpu.HueAdjustFilter;

public class HueRotate240Preset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		HueAdjustFilter hueAdjustFilter = new HueAdjustFilter(240f);
		return hueAdjustFilter;
	}
}
