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

import text.InputTextEvent;
import textevent.HideTextInputEvent;

/** Job 3: the text dialog posts the typed text, as new text or as an edit of the shown text. */
@RunWith(RobolectricTestRunner.class)
public class TextInputDialogTest {

    private InputTextEvent input;
    private HideTextInputEvent hide;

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

    private TextInputDialog type(String initial, String text) {
        TextInputDialog dialog = new TextInputDialog(Robolectric.setupActivity(FragmentActivity.class), initial);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.text_view)).setText(text);
        dialog.findViewById(R.id.confirm_view).performClick();
        return dialog;
    }

    @Test
    public void confirmPostsNewTextAndCloses() {
        TextInputDialog dialog = type("", "  Hello ");
        assertEquals("Hello", input.getText());
        assertFalse(input.isEditing());
        assertTrue(hide.isShow());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void reopenedTextIsAnEdit() {
        type("Old", "New");
        assertEquals("New", input.getText());
        assertTrue(input.isEditing());
    }

    @Test
    public void emptyNewTextCancels() {
        type("", "   ");
        assertEquals(null, input);
        assertFalse(hide.isShow());
    }
}
