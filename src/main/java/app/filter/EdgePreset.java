/*
 * Returns a newly constructed EdgeFilter, left with its default settings.
 */
package app.filter;

import app.filter.gpu.EdgeFilter;
import app.filter.gpu.GpuFilter;

public class EdgePreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		return new EdgeFilter();
	}
}
