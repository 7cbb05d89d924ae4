/*
 * Defines the preset contract: subclasses implement createFilter to return a configured GpuFilter.
 */
package app.filter;

import app.filter.gpu.GpuFilter;

public abstract class FilterPresetBase {
	public abstract GpuFilter createFilter();
}
