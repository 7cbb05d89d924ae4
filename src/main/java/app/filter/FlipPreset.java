/*
 * Returns a new FlipFilter built with the context from MusicVideoMakerApplication on each
 * createFilter call.
 */
package app.filter;

import app.filter.effect.FlipFilter;
import app.filter.gpu.GpuFilter;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;

public class FlipPreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		return new FlipFilter(MusicVideoMakerApplication.getContext());
	}
}
