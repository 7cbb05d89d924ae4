/*
 * A GpuFilter that adds no settings of its own to its parent.
 */
package app.filter.gpu;

public class GrayscaleFilter extends GpuFilter {
}
