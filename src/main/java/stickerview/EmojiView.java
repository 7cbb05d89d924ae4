/*
 * Contract for a screen that shows Emoji beans and supplies its Context.
 */
package stickerview;

import android.content.Context;

import com.valrerex.musicvideomaker.photomodule.sticker.bean.Emoji;

import java.util.List;

public interface EmojiView {
    void showEmojis(List<Emoji> emojis);

    Context getContext();
}
