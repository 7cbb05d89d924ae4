/*
 * Returns a new InvertColorFilter with default settings on each createFilter call.
 */
package app.filter;

import app.filter.gpu.GpuFilter;
import app.filter.gpu.InvertColorFilter;

public class InvertPreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		return new InvertColorFilter();
	}
}
