/*
 * Exercises stickers and text on the collage canvas by posting the events that pickers and dialogs
 * post, then reading the sticker view. Each test sets up one generated photo and position 1, then
 * builds a fresh CollageActivity, and tearDown destroys that controller. One test adds an image
 * sticker and a text sticker, rotates the text and edits it in place. The other types text in the
 * input dialog and picks fill and outline colours.
 */
package com.valrerex.musicvideomaker.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cache.EffectCache;
import mediastore.TestMedia;
import selection.SelectedPhotos;
import sticker.handler.DrawableSticker;
import sticker.handler.TextSticker;
import stickerevent.DrawableStickerEvent;
import text.InputTextEvent;
import text.SelectTextDegreeEvent;
import text.TextEffectHandler;

/** Jobs 2-4 on an editor's canvas: a picked sticker, a typed text, its angle, and its re-edit. */
@RunWith(RobolectricTestRunner.class)
public class CollageStickerTest {
    /**
     * Assigned by each test. tearDown calls it without a null check, so every test must build the
     * activity.
     */
    private ActivityController<CollageActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void stickerAndTextGoOnTheCollageCanvas() throws Exception {
        TestMedia.serve();
        SelectedPhotos.getInstance().clear();
        File file = TestMedia.photo("DCIM/Camera/p0.jpg", 1_000_000L);
        SelectedPhotos.getInstance().add(new Photo(0, "Camera", "image/jpeg", file.getPath()));
        EffectCache.getInstance().setPosition(1);
        controller = Robolectric.buildActivity(CollageActivity.class).setup();
        StickerView stickers = controller.get().findViewById(R.id.sticker_view);

        DrawableStickerEvent picked = new DrawableStickerEvent();
        picked.setDrawable(new BitmapDrawable(controller.get().getResources(), Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)));
        picked.post();
        // Stickers are added after the event is handled, so the test waits for the count through
        // the shared helper.
        TestMedia.waitUntil(() -> stickers.getStickers().size() == 1);
        // The newly added sticker becomes the current one.
        assertTrue(stickers.getCurrentSticker() instanceof DrawableSticker);

        // With false the event adds a second sticker. With true, further down, it rewrites the
        // current text and the count stays at two.
        new InputTextEvent("Hi", false).post();
        TestMedia.waitUntil(() -> stickers.getStickers().size() == 2);
        TextSticker text = (TextSticker) stickers.getCurrentSticker();
        assertEquals("Hi", text.getText());

        // The angle is applied without idling the looper and is checked to within half a degree.
        new SelectTextDegreeEvent(30).post();
        assertEquals(30, text.getCurrentAngle(), 0.5f);
        new InputTextEvent("Bye", true).post();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bye", text.getText());
        assertEquals(2, stickers.getStickers().size());
    }

    @Test
    public void colourPageRowsStartWithAColourThatTheSelectedTextTakes() throws Exception {
        TestMedia.serve();
        SelectedPhotos.getInstance().clear();
        SelectedPhotos.getInstance().add(new Photo(0, "Camera", "image/jpeg", TestMedia.photo("DCIM/Camera/p0.jpg", 1_000_000L).getPath()));
        EffectCache.getInstance().setPosition(1);
        controller = Robolectric.buildActivity(CollageActivity.class).setup();
        new TextEffectHandler().post();
        // The text effect handler opens the input dialog, which the test fills and confirms.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.text_view)).setText("Hi");
        input.findViewById(R.id.confirm_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.color_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView colours = controller.get().findViewById(R.id.color_list_view);
        // The first entry in each colour list is expected to give colour id 1, both for the text
        // and for its outline.
        colours.getChildAt(0).performClick();
        TextSticker text = (TextSticker) ((StickerView) controller.get().findViewById(R.id.sticker_view)).getCurrentSticker();
        assertEquals(1, text.getTextColorId());
        ((RecyclerView) controller.get().findViewById(R.id.outline_color_list_view)).getChildAt(0).performClick();
        assertEquals(1, text.getStrokeColorId());
        // The input dialog is still the latest one, so picking colours opened no other dialog.
        assertSame(input, ShadowDialog.getLatestDialog());
    }
}
