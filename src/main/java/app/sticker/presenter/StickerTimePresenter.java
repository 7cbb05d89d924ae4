package app.sticker.presenter;

import com.valrerex.musicvideomaker.photomodule.sticker.bean.StickerTime;

import java.util.List;

import cache.EditState;
import stickerview.StickerTimeView;

public class StickerTimePresenter {

  private StickerTimeView view;

  public StickerTimePresenter(StickerTimeView view) {
    this.view = view;
  }

  public void loadStickerTimes() {
    List<StickerTime> stickerTimes = EditState.getInstance().getStickerTimes();
    // A null or empty list shows the empty state instead.
    if (null != stickerTimes && stickerTimes.size() > 0) {
      view.showTimes(stickerTimes);
      view.showContent();
      // With a finish check present, the list scrolls to the entry whose id equals its getId().
      com.xiaopo.flying.sticker.Sticker finishCheck = EditState.getInstance().getFinishCheck();
      if (null != finishCheck) {
        // StickerTime entries are matched by id.
        StickerTime stickerTime = new StickerTime();
        stickerTime.setId(finishCheck.getId());
        // indexOf gives -1 when no entry matches, and that value is passed on unchanged.
        int index = stickerTimes.indexOf(stickerTime);
        view.scrollToPosition(index);
      }
    } else {
      view.showEmpty();
    }
  }
}
