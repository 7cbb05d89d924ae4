/*
 * Creates a DoubleVisionFilter from the context held by MusicVideoMakerApplication on every call;
 * since each call returns a new instance, callers never share one filter object.
 */
package app.filter;

import app.filter.effect.DoubleVisionFilter;
import app.filter.gpu.GpuFilter;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;

public class DoubleVisionPreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		DoubleVisionFilter doubleVisionFilter = new DoubleVisionFilter(MusicVideoMakerApplication.getContext());
		return doubleVisionFilter;
	}
}
