/*
 * Returns a SepiaFilter constructed with 0.3 as its single argument.
 */
package app.filter;

import app.filter.gpu.GpuFilter;
import app.filter.gpu.SepiaFilter;

public class SepiaPreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		SepiaFilter sepiaFilter = new SepiaFilter(0.3f);
		return sepiaFilter;
	}
}
