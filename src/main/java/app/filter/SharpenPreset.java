/*
 * Returns a SharpenFilter constructed with 2.0, a new instance for each call.
 */
package app.filter;

import app.filter.gpu.GpuFilter;
import app.filter.gpu.SharpenFilter;

public class SharpenPreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		SharpenFilter sharpenFilter = new SharpenFilter(2.0f);

		return sharpenFilter;
	}
}
