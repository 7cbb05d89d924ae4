/*
 * Keeps one process-wide map from an integer index to a float angle, created lazily on the first
 * put and discarded by clear. Reading an unknown index, or any index while the map is absent,
 * returns 0.
 */
package app.rotation;

import java.util.HashMap;
import java.util.Map;

import app.util.CrashReporter;

public class AngleCache {
    private Map<Integer, Float> angles;

    private AngleCache() {}

    private static AngleCache sInstance;

    public static AngleCache getInstance() {
        if (sInstance == null) {
            synchronized (AngleCache.class) {
                if (sInstance == null) {
                    sInstance = new AngleCache();
                }
            }
        }
        return sInstance;
    }

    public void clear() {
        if (angles != null) {
            angles.clear();
            angles = null;
        }
    }

    @SuppressWarnings("ConstantConditions")
    public float getAngle(int index) {
        if (angles != null) {
            try {
                // For a missing key get returns null and unboxing it throws; the catch reports
                // that and the method then returns 0.
                return angles.get(index);
            } catch (Throwable e) {
                CrashReporter.reportException(e);
            }
        }
        return 0f;
    }

    public void putAngle(int index, float angle) {
        if (angles == null) {
            angles = new HashMap<>();
        }
        angles.put(index, angle);
    }

    // Stores the angle wrapped into the range -180..180
    public void putNormalizedAngle(int index, float angle) {
        // Java's % keeps the dividend's sign: 540 gives 180, which is kept; 270 gives -90; -270
        // gives 90.
        float remainder = angle % 360f;
        if (remainder > 0f) {
            putAngle(index, remainder > 180f ? remainder - 360f : remainder);
        } else {
            putAngle(index, remainder < -180f ? remainder + 360f : remainder);
        }
    }
}
