package presenter;

import com.valrerex.musicvideomaker.R;

import cache.EditState;
import contract.TextOptionListener;
import sticker.handler.TextEditEvent;
import sticker.handler.TextSticker;
import text.ConfirmTextEvent;
import text.ShowTextDetailsEvent;

/**
 * The text panel's strip: input re-opens the text dialog on the selected text, the options open
 * their page (and the panel grows to show it), confirm ends text editing.
 */
public class TextPresenter {

    private final TextOptionListener view;

    public TextPresenter(TextOptionListener view) {
        this.view = view;
    }

    public void onViewClick(int viewId) {
        if (viewId == R.id.input_layout) {
            if (EditState.getInstance().getOverlay() instanceof TextSticker) {
                new TextEditEvent(((TextSticker) EditState.getInstance().getOverlay()).getText()).post();
            }
        } else if (viewId == R.id.confirm_view) {
            new ConfirmTextEvent().post();
        } else {
            if (viewId == R.id.font_layout) {
                view.showFontOptions();
            } else if (viewId == R.id.color_layout) {
                view.showColorOptions();
            } else if (viewId == R.id.edit_layout) {
                view.showEditOptions();
            } else if (viewId == R.id.time_layout) {
                view.showTimeOptions();
            } else {
                return;
            }
            new ShowTextDetailsEvent().post();
        }
    }
}
