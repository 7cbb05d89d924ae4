/*
 * Builds a GlitchFilter with the context from MusicVideoMakerApplication and returns it without
 * further configuration, a new instance per call.
 */
package app.filter;

import app.filter.effect.GlitchFilter;
import app.filter.gpu.GpuFilter;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;

public class GlitchPreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		GlitchFilter glitchFilter = new GlitchFilter(MusicVideoMakerApplication.getContext());
		return glitchFilter;
	}
}
