/*
 * Reports the new left and right values whenever a range selection changes.
 */
package contract;

public interface TimeRangeListener {
    void onRangeChanged(int leftRangeValue, int rightRangeValue);
}
