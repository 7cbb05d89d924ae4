/*
 * Builds a FishEyeFilter with the context from MusicVideoMakerApplication and returns it without
 * further configuration, a new instance per call.
 */
package app.filter;

import app.filter.effect.FishEyeFilter;
import app.filter.gpu.GpuFilter;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;

public class FishEyePreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		FishEyeFilter fishEyeFilter = new FishEyeFilter(MusicVideoMakerApplication.getContext());

		return fishEyeFilter;
	}
}
