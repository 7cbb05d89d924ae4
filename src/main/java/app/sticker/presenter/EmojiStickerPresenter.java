/*
 * Connects an EmojiView to emoji data. load() shows the emojis held in EffectCache, and
 * addEmojiSticker turns a chosen emoji into a sticker. To do that it builds a StickerTime with a
 * fresh random id spanning 0 to 100, then loads the asset image as a bitmap through Glide. When
 * the bitmap arrives, it posts a DrawableStickerEvent carrying the drawable, a size of 10 dp
 * converted to pixels, and that StickerTime.
 */
package app.sticker.presenter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.Emoji;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.StickerTime;

import java.util.List;
import java.util.UUID;

import app.util.ScreenUtils;
import cache.EffectCache;
import stickerview.EmojiView;
import stickerevent.DrawableStickerEvent;

public class EmojiStickerPresenter {

  private EmojiView view;

  public EmojiStickerPresenter(EmojiView view) {
    this.view = view;
  }

  public void load() {
    showEmojis();
  }

  private void showEmojis() {
    final List<Emoji> emojis = EffectCache.getInstance().getEmojis();
    view.showEmojis(emojis);
  }

  public void addEmojiSticker(Emoji emoji) {
    // A null emoji is ignored, so nothing is loaded or posted.
    if (null != emoji) {
      // Emoji images are bundled in the app's assets.
      String path = "file:///android_asset/" + emoji.getPath();
      final StickerTime stickerTime = new StickerTime();
      stickerTime.setId(UUID.randomUUID().toString());
      stickerTime.setPath(path);
      stickerTime.setStartTime(0.0f);
      stickerTime.setEndTime(100.0f);
      Glide.with(view.getContext())
          .asBitmap()
          .load(path)
          .into(new SimpleTarget<Bitmap>() {
          @Override
          public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
            // The drawable is built with the application's resources, not the view context's.
            final BitmapDrawable drawable = new BitmapDrawable(
                MusicVideoMakerApplication.getInstance().getResources(), bitmap);
            DrawableStickerEvent event = new DrawableStickerEvent();
            event.setDrawable(drawable);
            event.setSize(ScreenUtils.dpToPx(10.0f));
            event.setStickerTime(stickerTime);
            event.post();
          }
        });
    }
  }
}
