/*
 * Builds a FlashFilter with the context from MusicVideoMakerApplication and returns it without
 * further configuration, a new instance per call.
 */
package app.filter;

import app.filter.effect.FlashFilter;
import app.filter.gpu.GpuFilter;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;

public class FlashPreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		FlashFilter flashFilter = new FlashFilter(MusicVideoMakerApplication.getContext());
		return flashFilter;
	}
}
