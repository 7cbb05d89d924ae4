/*
 * Produces a fresh ColorPopFilter on every createFilter call, constructed with the context held by
 * MusicVideoMakerApplication, so callers need supply none.
 */
package app.filter;

import app.filter.effect.ColorPopFilter;
import app.filter.gpu.GpuFilter;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;

public class ColorPopPreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		ColorPopFilter colorPopFilter = new ColorPopFilter(MusicVideoMakerApplication.getContext());
		return colorPopFilter;
	}
}
