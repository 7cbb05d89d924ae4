/*
 * Returns a new BubbleFilter built with the context from MusicVideoMakerApplication on each
 * createFilter call.
 */
package app.filter;

import app.filter.effect.BubbleFilter;
import app.filter.gpu.GpuFilter;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;

public class BubblePreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		return new BubbleFilter(MusicVideoMakerApplication.getContext());
	}
}
