package presenter;

import android.text.TextUtils;

import com.valrerex.musicvideomaker.R;

import contract.TextInputView;
import text.InputTextEvent;

/**
 * Confirm posts the typed text (editing when the dialog opened with a text) and closes the dialog;
 * back, or confirm with nothing typed, cancels.
 */
public class TextInputPresenter {

    private final TextInputView view;

    public TextInputPresenter(TextInputView view) {
        this.view = view;
    }

    public void onViewClick(int viewId) {
        if (viewId == R.id.confirm_view && !TextUtils.isEmpty(view.getInputText())) {
            new InputTextEvent(view.getInputText(), view.hasText()).post();
            view.confirmInput();
        } else if (viewId == R.id.confirm_view || viewId == R.id.back_view) {
            view.cancelInput();
        }
    }
}
