/*
 * Returns a PixelationFilter constructed with 4.0; each call yields its own instance.
 */
package app.filter;

import app.filter.gpu.GpuFilter;
import app.filter.gpu.PixelationFilter;

public class PixelatePreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		PixelationFilter pixelationFilter = new PixelationFilter(4.0f);

		return pixelationFilter;
	}
}
