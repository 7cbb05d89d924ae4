/*
 * Lets callers ask whether an implementer is finishing and ask it to finish.
 */
package template.editor;

public interface FinishableActivity {
    boolean isFinishing();

    void finish();
}
