package app.filter.gpu;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * A filter of the preset list; it holds its parameters for the renderer.
 */
public class GpuFilter extends GPUImageFilter {
}
