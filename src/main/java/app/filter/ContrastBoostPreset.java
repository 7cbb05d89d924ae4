/*
 * Returns a new ContrastFilter whose contrast is set to 1.2 before it is handed back.
 */
package app.filter;

import app.filter.gpu.ContrastFilter;
import app.filter.gpu.GpuFilter;

public class ContrastBoostPreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		ContrastFilter contrastFilter = new ContrastFilter();
		contrastFilter.setContrast(1.2f);

		return contrastFilter;
	}
}
