/*
 * Returns a new ShakeFilter built with the context from MusicVideoMakerApplication on each
 * createFilter call.
 */
package app.filter;

import app.filter.effect.ShakeFilter;
import app.filter.gpu.GpuFilter;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;

public class ShakePreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		return new ShakeFilter(MusicVideoMakerApplication.getContext());
	}
}
