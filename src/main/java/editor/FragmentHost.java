package editor;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.valrerex.musicvideomaker.base.BaseFragment;

import java.util.List;

/**
 * Host that owns the editor's fragment list and finish lifecycle. The remaining setters pass plain
 * int values, plus one float ratio or scale.
 */
public interface FragmentHost {
    Activity getActivity();
    void finish();
    boolean isFinishing();
    void addFragment(BaseFragment fr);
    List<Fragment> getFragments();
    void clearFragments();
    void setPage(int state);
    void setPosition(int blurPosition, int backgroundPosition);
    void setSticker(int cornerRadius, int textureIndex, int blurPosition);
    void setRange(int blurEnd, int blurStart);
    void setFrame(int frameState, int frameStartOffset, int frameEndOffset, int frameLimit);
    void setBorder(int rotation, int flipHorizontal);
    void setOpacity(int flipHorizontal, int textureIndex);
    void setShadow(int previousShadow, int newShadow, int position);
    void setAlpha(int currentState, int itemPosition, int type);
    void setTextStyle(int targetPositions, int inOutIndex, int animationValue);
    void setAnimation(int ratioIndex, int index, int scrollPosition, float ratio);
    void setTransform(int index, int start, int end, float scale);
}
