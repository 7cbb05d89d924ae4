package template.editor;

/**
 * Interface to check if an activity is finishing.
 */
public interface ActivityFinishCheck {
    /**
     * Checks if the activity is finishing.
     * @return true if the activity is finishing, false otherwise.
     */
    boolean isFinishing();
}
