/*
 * Task whose doInBackground takes no input and returns the Emoji list loaded by a fresh
 * EmojiModel.
 */
package velrevex;

import com.valrerex.musicvideomaker.photomodule.sticker.bean.Emoji;
import com.valrerex.musicvideomaker.photomodule.sticker.model.EmojiModel;

import java.util.List;

import app.task.AsyncTaskWrapper;

public class EmojiListTask extends AsyncTaskWrapper<Void, List<Emoji>> {

    @Override
    protected List<Emoji> doInBackground(Void... params) {
        return new EmojiModel().loadEmojis();
    }
}
