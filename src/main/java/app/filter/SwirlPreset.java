/*
 * Builds a SwirlFilter with the context from MusicVideoMakerApplication and returns it without
 * further configuration, a new instance per call.
 */
package app.filter;

import app.filter.effect.SwirlFilter;
import app.filter.gpu.GpuFilter;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;

public class SwirlPreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		SwirlFilter swirlFilter = new SwirlFilter(MusicVideoMakerApplication.getContext());

		return swirlFilter;
	}
}
