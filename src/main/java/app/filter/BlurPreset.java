/*
 * Creates a new BlurFilter on each call, passing the context held by MusicVideoMakerApplication,
 * so callers supply none.
 */
package app.filter;

import app.filter.effect.BlurFilter;
import app.filter.gpu.GpuFilter;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;

public class BlurPreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		BlurFilter blurFilter = new BlurFilter(MusicVideoMakerApplication.getContext());
		return blurFilter;
	}
}
