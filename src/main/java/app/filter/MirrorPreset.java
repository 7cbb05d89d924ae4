/*
 * Builds a MirrorFilter with the context from MusicVideoMakerApplication and returns it without
 * further configuration, a new instance per call.
 */
package app.filter;

import app.filter.effect.MirrorFilter;
import app.filter.gpu.GpuFilter;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;

public class MirrorPreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		MirrorFilter mirrorFilter = new MirrorFilter(MusicVideoMakerApplication.getContext());

		return mirrorFilter;
	}
}
