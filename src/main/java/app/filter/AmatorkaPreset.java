/*
 * Builds a lookup-table GPU filter of the AmatorkaFilter type and attaches a lookup bitmap decoded
 * from the lookup_amatorka drawable.
 */
package app.filter;

import android.graphics.BitmapFactory;

import app.filter.gpu.AmatorkaFilter;
import app.filter.gpu.GpuFilter;
import app.filter.gpu.LookupTableFilter;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;

public class AmatorkaPreset extends FilterPresetBase {
	@Override
	public GpuFilter createFilter() {
		LookupTableFilter lookupTableFilter = new AmatorkaFilter();
		// The drawable is decoded again on each createFilter call, so each filter gets its own
		// bitmap.
		lookupTableFilter.setLookupBitmap(BitmapFactory.decodeResource(MusicVideoMakerApplication.getContext().getResources(), R.drawable.lookup_amatorka));

		return lookupTableFilter;
	}
}
