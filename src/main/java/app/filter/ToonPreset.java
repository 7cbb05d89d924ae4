/*
 * Returns a new ToonFilter, left at its defaults, on each createFilter call.
 */
package app.filter;

import app.filter.gpu.GpuFilter;
import app.filter.gpu.ToonFilter;

public class ToonPreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		ToonFilter toonFilter = new ToonFilter();

		return toonFilter;
	}
}
