/*
 * Checks that the adjust fragment's slider stores its value in AdjustManager under the edited
 * photo's key. EditState receives the adjust list, a one-photo list and a pick index before the
 * fragment is attached, because the fragment reads them. tearDown resets EditState and releases
 * AdjustManager, since both singletons outlive the test.
 */
package com.valrerex.musicvideomaker.photomodule.adjust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.adjust.bean.Adjust;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import app.adjust.AdjustManager;
import app.adjust2.AdjustListProvider;
import cache.EditState;
import cache.EffectCache;

@RunWith(RobolectricTestRunner.class)
public class AdjustFragmentTest {

    @After
    public void tearDown() {
        EditState.getInstance().reset();
        AdjustManager.getInstance().release();
    }

    @Test
    public void releasedSliderStoresTheAdjustUnderThePhotosKey() {
        EffectCache.getInstance().setPosition(1);
        EditState.getInstance().setAdjusts(new AdjustListProvider().getAdjustList());
        // The path does not exist; only the photo's key matters here.
        Photo photo = new Photo(1, "d", "image/png", "/missing.png");
        EditState.getInstance().setPhotos(Collections.singletonList(photo));
        EditState.getInstance().setPickIndex(0);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AdjustFragment.newInstance()).commitNow();
        SeekBar seekBar = activity.findViewById(R.id.adjust_seek_bar);
        // brightness slides from -100 to 100
        assertEquals(-100, seekBar.getMin());

        // Robolectric's shadow exposes the listener the fragment set, so a drag is played by
        // calling start, setProgress and stop in that order.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(40);
        listener.onStopTrackingTouch(seekBar);

        assertEquals("40", ((TextView) activity.findViewById(R.id.adjust_value_view)).getText().toString());
        // Values are looked up by the photo's key. The null assertion below shows AdjustManager's
        // own adjust list is left unset after the store.
        List<Adjust> stored = AdjustManager.getInstance().getAdjustsByKey(photo.getKey());
        assertEquals(40, stored.get(0).getAdjustFilter().getValue());
        assertNull(AdjustManager.getInstance().getAdjustList());
    }
}
