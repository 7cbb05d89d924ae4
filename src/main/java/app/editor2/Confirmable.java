/*
 * Declares one query, isReady, reporting whether an implementer is ready.
 */
package app.editor2;

public interface Confirmable {

    boolean isReady();
}
