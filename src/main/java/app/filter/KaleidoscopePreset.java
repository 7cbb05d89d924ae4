/*
 * Creates a KaleidoscopeFilter from the context held by MusicVideoMakerApplication on every call,
 * returning it without further configuration as a new instance each time.
 */
package app.filter;

import app.filter.effect.KaleidoscopeFilter;
import app.filter.gpu.GpuFilter;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;

public class KaleidoscopePreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		KaleidoscopeFilter kaleidoscopeFilter = new KaleidoscopeFilter(MusicVideoMakerApplication.getContext());

		return kaleidoscopeFilter;
	}
}
