package editor;

/**
 * Single query for whether the current content may be edited.
 */
public interface StateProvider {
    boolean isEditable();
}
