/*
 * All four handlers make the same call, so the view cannot tell from it which button was pressed.
 */
package presenters;

import views.BottomBarView;

public class BottomBarPresenter {

    private BottomBarView view;

    public BottomBarPresenter(BottomBarView view) {
        this.view = view;
    }

    public void onButtonOneClick() {
        view.onButtonClicked();
    }

    public void onButtonTwoClick() {
        view.onButtonClicked();
    }

    public void onButtonThreeClick() {
        view.onButtonClicked();
    }

    public void onButtonFourClick() {
        view.onButtonClicked();
    }
}
