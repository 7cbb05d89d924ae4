/*
 * Hands out a new CrosshatchFilter with its default settings on each call.
 */
package app.filter;

import app.filter.gpu.CrosshatchFilter;
import app.filter.gpu.GpuFilter;

public class CrosshatchPreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		return new CrosshatchFilter();
	}
}
