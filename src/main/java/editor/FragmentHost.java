package editor;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.valrerex.musicvideomaker.base.BaseFragment;

import java.util.List;

/**
 * Host that owns the editor's fragment list and finish lifecycle. The remaining methods size and
 * move the preview, effect, effect-details and single panels; values are in pixels, and two
 * methods also take a preview scale.
 */
public interface FragmentHost {
    Activity getActivity();
    void finish();
    boolean isFinishing();
    void addFragment(BaseFragment fr);
    List<Fragment> getFragments();
    void clearFragments();
    void showSinglePanelAt(int singleY);
    void setPanelSize(int width, int height);
    void animatePanelIn(int previewY, int effectY, int detailsY);
    void showTextPanelAt(int previewY, int detailsY);
    void slideInDetailsPanel(int previewY, int effectY, int detailsStartY, int detailsY);
    void hidePanel(int effectY, int detailsY);
    void animatePanelOut(int effectY, int detailsY);
    void restorePanel(int previewY, int effectY, int detailsY);
    void movePanel(int previewY, int effectY, int detailsY);
    void initPanels(int previewY, int effectY, int detailsY);
    void movePanelScaled(int previewY, int effectY, int detailsY, float previewScale);
    void restorePanelScaled(int previewY, int effectY, int detailsY, float previewScale);
}
