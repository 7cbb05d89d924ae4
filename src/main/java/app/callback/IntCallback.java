package app.callback;

/**
 * Single-method callback that hands one int value to its listener.
 */
public interface IntCallback {
    /**
     * Deliver a value
     *
     * @param value the integer value to deliver
     */
    void onValue(int value);
}
