package host;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.valrerex.musicvideomaker.base.BaseFragment;

import java.util.List;

/**
 * The music video screen as its presenter drives it: the preview, effect and effect-details panels
 * and the title bar. Offsets are in pixels.
 */
public interface EditorHost {
    void restorePanel(int previewY, int effectY, int detailsY);

    void movePanel(int previewY, int effectY, int detailsY);

    void animatePanelIn(int previewY, int effectY, int detailsY);

    void showTextPanelAt(int previewY, int detailsY);

    void hidePanel(int effectY, int detailsY);

    void animatePanelOut(int effectY, int detailsY);

    void setPanelSize(int width, int height);

    void initPanels(int previewY, int effectY, int detailsY);

    void showFragment(BaseFragment fragment);

    List<Fragment> getFragments();

    Activity getActivity();

    void finish();

    boolean isFinishing();
}
