/*
 * Returns a new TiltShiftFilter built with the context from MusicVideoMakerApplication on each
 * createFilter call.
 */
package app.filter;

import app.filter.effect.TiltShiftFilter;
import app.filter.gpu.GpuFilter;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;

public class TiltShiftPreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		return new TiltShiftFilter(MusicVideoMakerApplication.getContext());
	}
}
