/*
 * Returns a new PixelateMotionFilter built with the context held by MusicVideoMakerApplication, so
 * callers need supply none.
 */
package app.filter;

import app.filter.effect.PixelateMotionFilter;
import app.filter.gpu.GpuFilter;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;

public class PixelateMotionPreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		return new PixelateMotionFilter(MusicVideoMakerApplication.getContext());
	}
}
