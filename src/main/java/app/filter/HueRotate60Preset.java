/*
 * Returns a HueAdjustFilter constructed with 60, the smallest of the HueRotate preset values.
 */
package app.filter;

import app.filter.gpu.GpuFilter;
import app.filter.gpu.HueAdjustFilter;

public class HueRotate60Preset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		HueAdjustFilter hueAdjustFilter = new HueAdjustFilter(60f);
		return hueAdjustFilter;
	}
}
