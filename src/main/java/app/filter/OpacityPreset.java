/*
 * Returns an OpacityFilter constructed with 1.0, a new instance for each call.
 */
package app.filter;

import app.filter.gpu.GpuFilter;
import app.filter.gpu.OpacityFilter;

public class OpacityPreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		OpacityFilter opacityFilter = new OpacityFilter(1.0f);

		return opacityFilter;
	}
}
