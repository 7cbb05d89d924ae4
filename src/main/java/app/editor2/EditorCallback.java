package app.editor2;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valrerex.musicvideomaker.base.BaseFragment;

import java.util.List;

/**
 * Host contract for the editor screen: fragment access, activity lifecycle queries and setters for
 * canvas, sticker, colour and layout values.
 */
public interface EditorCallback {

    List<Fragment> getFragments();

    Activity getActivity();

    void showFragment(BaseFragment fragment);

    void onReset();

    void finish();

    /**
     * Mirrors Activity.isFinishing so callers can skip work on a screen being torn down.
     */
    boolean isFinishing();

    void setPosition(int x, int y);

    void setBorderColor(int a, int r, int g);

    void setGradientShape(int x, int y, int angle, float offset);

    void setMargins(int a, int r, int g, int b);

    void setOffset(int x, int y);

    void setRotation(int rotation);

    void addDragView(View view);

    void setGradient(int a, int r, int g);

    void setStrokeColor(int strokeWidth, int i, int s);

    void setStickerTransform(int opacity, int lut, int hue, float size);

    void setSize(int width, int height);

    void setCanvasSize(int width, int height);

    void setTextColor(int a, int r, int g);

    void setBlurRegion(int blurType, int blurSize, int a, int r, float g);

    void clearSelection();
}
