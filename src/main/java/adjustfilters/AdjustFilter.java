package adjustfilters;

import java.io.Serializable;

import app.filter.gpu.GpuFilter;

/**
 * One slider of the adjust panel. Type 1 runs from 0 to 100, type 2 from -100 to 100; progress 0
 * leaves the photo as it is.
 */
public abstract class AdjustFilter implements Serializable, Cloneable {
    private final int type;
    private int progress;

    protected AdjustFilter(int type) {
        this.type = type;
    }

    public AdjustFilter copy() {
        try {
            return (AdjustFilter) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public int getType() {
        return type;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getValue() {
        return progress;
    }

    public GpuFilter getFilter() {
        return new LevelFilter(getClass().getSimpleName(), progress / 100f);
    }
}
