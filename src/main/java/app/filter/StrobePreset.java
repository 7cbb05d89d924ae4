/*
 * Returns a new StrobeFilter built with the context from MusicVideoMakerApplication on each
 * createFilter call.
 */
package app.filter;

import app.filter.effect.StrobeFilter;
import app.filter.gpu.GpuFilter;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;

public class StrobePreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		return new StrobeFilter(MusicVideoMakerApplication.getContext());
	}
}
