/*
 * Returns a new GrayscaleFilter with default settings on each createFilter call.
 */
package app.filter;

import app.filter.gpu.GpuFilter;
import app.filter.gpu.GrayscaleFilter;

public class GrayscalePreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		return new GrayscaleFilter();
	}
}
