/*
 * Robolectric test of the text input dialog and of the sticker edit icon, each checked through the
 * events they post on the default EventBus. setUp registers the test object, so the three
 * subscriber methods capture the last InputTextEvent, HideTextInputEvent and TextEditEvent, and
 * tearDown unregisters it. The helper type opens a dialog with some initial text, replaces that
 * text and presses confirm; the tests then compare what was posted against the initial and typed
 * strings. The last test builds a StickerView by hand and taps its edit icon, expecting the
 * selected text sticker's text to be posted for editing.
 */
package com.valrerex.musicvideomaker.photomodule.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.valrerex.musicvideomaker.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.xiaopo.flying.sticker.StickerView;

import java.util.Collections;

import sticker.handler.CircleHandleSticker;
import sticker.handler.EditTextTouchHandler;
import sticker.handler.TextEditEvent;
import sticker.handler.TextSticker;
import text.InputTextEvent;
import textevent.HideTextInputEvent;

/** Job 3: the text dialog posts the typed text, as new text or as an edit of the shown text. */
@RunWith(RobolectricTestRunner.class)
public class TextInputDialogTest {

    /**
     * Each stays null unless its event was posted during the test, which the empty-text case
     * relies on.
     */
    private InputTextEvent input;
    private HideTextInputEvent hide;
    private TextEditEvent edit;

    @Subscribe
    public void onEdit(TextEditEvent event) {
        edit = event;
    }

    @Subscribe
    public void onInput(InputTextEvent event) {
        input = event;
    }

    @Subscribe
    public void onHide(HideTextInputEvent event) {
        hide = event;
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows a dialog over a fresh activity with initial as its starting text, overwrites the field
     * with text and clicks confirm; the dialog is returned so callers can check whether it closed.
     */
    private TextInputDialog type(String initial, String text) {
        TextInputDialog dialog = new TextInputDialog(Robolectric.setupActivity(FragmentActivity.class), initial);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.text_view)).setText(text);
        dialog.findViewById(R.id.confirm_view).performClick();
        return dialog;
    }

    @Test
    public void confirmPostsNewTextAndCloses() {
        // Leading and trailing spaces are expected to be trimmed, so "  Hello " posts "Hello"; an
        // empty initial text makes this new text rather than an edit.
        TextInputDialog dialog = type("", "  Hello ");
        assertEquals("Hello", input.getText());
        assertFalse(input.isEditing());
        assertTrue(hide.isShow());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void reopenedTextIsAnEdit() {
        // A non-empty initial text marks the result as an edit of that text.
        type("Old", "New");
        assertEquals("New", input.getText());
        assertTrue(input.isEditing());
    }

    @Test
    public void emptyNewTextCancels() {
        // Three spaces trim to nothing, so no InputTextEvent is expected, while the hide event
        // still arrives with isShow false.
        type("", "   ");
        assertEquals(null, input);
        assertFalse(hide.isShow());
    }

    @Test
    public void editIconReopensTheSelectedText() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        StickerView view = new StickerView(activity);
        CircleHandleSticker editIcon = new CircleHandleSticker(activity.getDrawable(R.drawable.sticker_edit), 2);
        editIcon.setListener(new EditTextTouchHandler());
        view.setIcons(Collections.singletonList(editIcon));
        // Exact 1000 by 1000 specs and the layout give the view a real size for the touch handling
        // to hit against.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 1000);
        TextSticker sticker = new TextSticker(activity, "t1", 800, 150, 10);
        sticker.setText("Hello");
        sticker.setTextSize(20);
        sticker.updateLayout();
        view.addSticker(sticker);
        // Drawing once to an offscreen bitmap runs the view's draw pass before any touch, so
        // anything positioned while drawing is in place for the tap.
        view.draw(new Canvas(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)));
        // Mapped corners hold x,y pairs in view coordinates; the tap targets the pair at indices 4
        // and 5, where the edit icon is expected to sit.
        float[] corners = sticker.getMappedCorners();
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap, which the icon's
        // EditTextTouchHandler is expected to turn into a TextEditEvent carrying the sticker's
        // text.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, corners[4], corners[5], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, corners[4], corners[5], 0));
        assertEquals("Hello", edit.getText());
    }
}
