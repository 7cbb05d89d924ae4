/*
 * A GpuFilter that adds no settings of its own to its parent.
 */
package app.filter.gpu;

public class EdgeFilter extends GpuFilter {
}
