/*
 * Returns a new HighlightFilter with default settings on each createFilter call.
 */
package app.filter;

import app.filter.gpu.GpuFilter;
import app.filter.gpu.HighlightFilter;

public class HighlightPreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		return new HighlightFilter();
	}
}
