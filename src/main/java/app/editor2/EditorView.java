package app.editor2;

/** The screen a loader works for; its results are dropped once the screen is finishing. */
public interface EditorView {
    boolean isFinishing();
}
