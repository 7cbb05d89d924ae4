package adjustfilters;

import app.filter.gpu.GpuFilter;

/**
 * An adjustment for the renderer: its kind and its level (-1..1).
 */
public class LevelFilter extends GpuFilter {
    private final String kind;
    private final float level;

    public LevelFilter(String kind, float level) {
        this.kind = kind;
        this.level = level;
    }

}
