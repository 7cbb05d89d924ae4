/*
 * Returns a newly constructed ZoomBlurFilter with its default settings on each call.
 */
package app.filter;

import app.filter.gpu.GpuFilter;
import app.filter.gpu.ZoomBlurFilter;

public class ZoomBlurPreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		ZoomBlurFilter zoomBlurFilter = new ZoomBlurFilter();
		return zoomBlurFilter;
	}
}
