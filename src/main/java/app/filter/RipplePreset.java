/*
 * Builds a RippleFilter with the context from MusicVideoMakerApplication and returns it without
 * further configuration, a new instance per call.
 */
package app.filter;

import app.filter.effect.RippleFilter;
import app.filter.gpu.GpuFilter;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;

public class RipplePreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		RippleFilter rippleFilter = new RippleFilter(MusicVideoMakerApplication.getContext());

		return rippleFilter;
	}
}
