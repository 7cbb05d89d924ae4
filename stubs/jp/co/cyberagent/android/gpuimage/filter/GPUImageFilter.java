// Stand-in for GPUImage's GPUImageFilter: a filter object with no shader to run.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {
}
