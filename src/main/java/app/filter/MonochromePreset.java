/*
 * Returns a new MonochromeFilter with default settings on each createFilter call.
 */
package app.filter;

import app.filter.gpu.GpuFilter;
import app.filter.gpu.MonochromeFilter;

public class MonochromePreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		return new MonochromeFilter();
	}
}
