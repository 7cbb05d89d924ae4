/*
 * Supplies a BlendModeFilter built with the argument 1, one new instance per call.
 */
package app.filter;

import app.filter.gpu.BlendModeFilter;
import app.filter.gpu.GpuFilter;

public class BlendModePreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		BlendModeFilter blendModeFilter = new BlendModeFilter(1);

		return blendModeFilter;
	}
}
