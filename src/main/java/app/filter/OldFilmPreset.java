/*
 * Builds an OldFilmFilter with the context from MusicVideoMakerApplication and returns it without
 * further configuration, a new instance per call.
 */
package app.filter;

import app.filter.effect.OldFilmFilter;
import app.filter.gpu.GpuFilter;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;

public class OldFilmPreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		OldFilmFilter oldFilmFilter = new OldFilmFilter(MusicVideoMakerApplication.getContext());
		return oldFilmFilter;
	}
}
