/*
 * Contract for a picker screen that sets the Next label and enables or disables that button.
 */
package views;

import android.app.Activity;

public interface PickPhotosView {
    Activity getActivity();

    void finish();

    void setNextText(String text);

    void setNextButtonEnabled();

    void setNextButtonDisabled();
}
