/*
 * Reads and edits the visible range of the selected text sticker. Both public methods find its
 * TextTime through currentTime and do nothing when no TextSticker is selected or no record
 * matches. updateTimeRange sets start and end on the returned TextTime, then posts
 * SelectTextTimeEvent.
 */
package presenter;

import com.valrerex.musicvideomaker.photomodule.text.bean.TextTime;

import cache.EditState;
import contract.TimeRangeListener;
import sticker.handler.TextSticker;
import text.SelectTextTimeEvent;

/** The visible range (percent of the music video) of the selected text. */
public class TextTimePresenter {

    private final TimeRangeListener view;

    public TextTimePresenter(TimeRangeListener view) {
        this.view = view;
    }

    public void loadTimeRange() {
        TextTime time = currentTime();
        if (time != null) view.onRangeChanged(time.getStart(), time.getEnd());
    }

    public void updateTimeRange(int start, int end) {
        TextTime time = currentTime();
        if (time == null) return;
        time.setStart(start);
        time.setEnd(end);
        new SelectTextTimeEvent().post();
    }

    private TextTime currentTime() {
        if (!(EditState.getInstance().getOverlay() instanceof TextSticker)) return null;
        // A fresh TextTime holding only the sticker's id serves as the lookup key.
        TextTime key = new TextTime();
        key.setId(((TextSticker) EditState.getInstance().getOverlay()).getId());
        return EditState.getInstance().findTextTime(key);
    }
}
