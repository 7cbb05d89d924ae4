/*
 * Returns a ToneFilter with level set to 0.9 and strength set to 0.8 before return.
 */
package app.filter;

import app.filter.gpu.GpuFilter;
import app.filter.gpu.ToneFilter;

public class SketchPreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		ToneFilter toneFilter = new ToneFilter();
		toneFilter.setLevel(0.9f);
		toneFilter.setStrength(0.8f);
		return toneFilter;
	}
}
