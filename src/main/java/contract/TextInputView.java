/*
 * Lets a caller confirm or cancel text entry and read the typed text.
 */
package contract;

public interface TextInputView {
    void confirmInput();

    void cancelInput();

    String getInputText();

    boolean hasText();
}
