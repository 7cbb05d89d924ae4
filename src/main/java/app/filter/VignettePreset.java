/*
 * Returns a new VignetteFilter built with the context from MusicVideoMakerApplication on each
 * createFilter call.
 */
package app.filter;

import app.filter.effect.VignetteFilter;
import app.filter.gpu.GpuFilter;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;

public class VignettePreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		return new VignetteFilter(MusicVideoMakerApplication.getContext());
	}
}
