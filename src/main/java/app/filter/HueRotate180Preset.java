/*
 * Returns a HueAdjustFilter constructed with 180; the other HueRotate presets differ only in this
 * value.
 */
package app.filter;

import app.filter.gpu.GpuFilter;
import app.filter.gpu.HueAdjustFilter;

public class HueRotate180Preset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		HueAdjustFilter hueAdjustFilter = new HueAdjustFilter(180f);
		return hueAdjustFilter;
	}
}
