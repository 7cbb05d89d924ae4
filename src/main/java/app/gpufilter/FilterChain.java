package app.gpufilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

/**
 * A photo's preset filter followed by its adjustments.
 */
public class FilterChain extends GPUImageFilterGroup {
}
