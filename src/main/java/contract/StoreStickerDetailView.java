/*
 * The presenter's handle on the sticker details screen. It can show loading, hide content, fill
 * the details list, choose the free or use button, ask whether the screen is alive, and finish it.
 */
package contract;

import android.app.Activity;

import com.valrerex.musicvideomaker.materiallibrary.bean.StoreSticker;
import com.valrerex.musicvideomaker.materiallibrary.bean.StoreStickerDetails;

import java.util.List;

/** The sticker details screen as its presenter sees it. */
public interface StoreStickerDetailView {
    Activity getActivity();

    void showLoading();

    void hideContent();

    void initDetailsList(StoreSticker data);

    boolean isAlive();

    void showDetails(List<StoreStickerDetails> details);

    void showFreeButton();

    void showUseButton();

    void finish();
}
