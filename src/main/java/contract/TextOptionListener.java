/*
 * Switches the text tool between its time, edit, colour and font panels.
 */
package contract;

public interface TextOptionListener {
    void showTimeOptions();

    void showEditOptions();

    void showColorOptions();

    void showFontOptions();
}
