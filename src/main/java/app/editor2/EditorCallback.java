/*
 * Declares the callbacks an editor controller uses to reach its host: the fragment list and
 * fragment display, drag views, finishing, the canvas size, and the placement of the editor
 * panels. Panels are positioned by vertical coordinates passed as separate ints, one for each
 * panel.
 */
package app.editor2;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valrerex.musicvideomaker.base.BaseFragment;

import java.util.List;

/**
 * Host contract for the editor screen: fragment access, activity lifecycle queries, the canvas
 * size, and the positions of the show, effect, effect-details, single and drag panels.
 */
public interface EditorCallback {

    List<Fragment> getFragments();

    Activity getActivity();

    void showFragment(BaseFragment fragment);

    void clearDragViews();

    void finish();

    boolean isFinishing();

    /**
     * The scaled variants of these panel methods add a float scale, and the slide-in variants add
     * a translation for the details panel; the contract itself sets no range for any of these
     * values.
     */
    void animatePanelOut(int effectY, int effectDetailsY);

    void initPanels(int showY, int effectY, int effectDetailsY);

    void movePanelScaled(int showY, int effectY, int effectDetailsY, float scale);

    void slideInDetailsPanel(int showY, int effectY, int effectDetailsY, int detailsTranslationY);

    void hidePanel(int effectY, int effectDetailsY);

    void showSinglePanelAt(int singleY);

    void addDragView(View view);

    void movePanel(int showY, int effectY, int effectDetailsY);

    void restorePanel(int showY, int effectY, int effectDetailsY);

    void restorePanelScaled(int showY, int effectY, int effectDetailsY, float scale);

    void showTextPanelAt(int showY, int effectDetailsY);

    void setCanvasSize(int width, int height);

    void animatePanelIn(int showY, int effectY, int effectDetailsY);

    void slideInDetailsPanelScaled(int showY, int effectY, int effectDetailsY, int detailsTranslationY, float scale);

    void hideSinglePanel();
}
