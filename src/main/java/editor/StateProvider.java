package editor;

/**
 * Single query for whether the host screen is finishing.
 */
public interface StateProvider {
    boolean isFinishing();
}
