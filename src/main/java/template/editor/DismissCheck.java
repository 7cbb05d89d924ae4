/*
 * Single-method interface reporting whether the implementer currently allows dismissal.
 */
package template.editor;

public interface DismissCheck {
    boolean canDismiss();
}
