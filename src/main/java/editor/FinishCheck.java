/*
 * One-method interface reporting whether its implementer is currently finishing.
 */
package editor;

public interface FinishCheck {
    boolean isFinishing();
}
