/*
 * Returns a HueAdjustFilter constructed with 120; the other HueRotate presets differ only in this
 * value.
 */
package app.filter;

import app.filter.gpu.GpuFilter;
import app.filter.gpu.HueAdjustFilter;

public class HueRotate120Preset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		HueAdjustFilter hueAdjustFilter = new HueAdjustFilter(120f);
		return hueAdjustFilter;
	}
}
