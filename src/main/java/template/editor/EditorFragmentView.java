package template.editor;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valrerex.musicvideomaker.base.BaseFragment;

import java.util.List;

/**
 * EditorFragmentView là một giao diện (interface) định nghĩa các phương thức mà các lớp thực hiện (implementation) phải triển khai.
 */
public interface EditorFragmentView {
    /**
     * Fades the title in and moves the preview and the details panel; the effect panel stays.
     * @param previewY Translation of the preview.
     * @param detailsY Translation of the details panel.
     */
    void showTextPanelAt(int previewY, int detailsY);

    /**
     * Thêm một fragment mới.
     * @param fragment Fragment cần thêm.
     */
    void addFragment(BaseFragment fragment);

    /**
     * Fades the title out and moves the preview, effect and details panels.
     * @param previewY Translation of the preview.
     * @param effectY Translation of the effect panel.
     * @param detailsY Translation of the details panel.
     */
    void movePanel(int previewY, int effectY, int detailsY);

    /**
     * Fades the title in and moves the preview, effect and details panels.
     * @param previewY Translation of the preview.
     * @param effectY Translation of the effect panel.
     * @param detailsY Translation of the details panel.
     */
    void restorePanel(int previewY, int effectY, int detailsY);

    /**
     * Hides the single panel and shows the effect and details panels.
     */
    void hideSinglePanel();

    /**
     * Removes every view added through addDragView.
     */
    void clearDragViews();

    /**
     * Places the preview, effect and details panels at once, without animation.
     * @param previewY Y position of the preview.
     * @param effectY Y position of the effect panel.
     * @param detailsY Y position of the details panel.
     */
    void initPanels(int previewY, int effectY, int detailsY);

    /**
     * Fades the title in, moves the preview and slides the details panel from the effect panel's
     * offset to its own.
     * @param previewY Translation of the preview.
     * @param effectY Start translation of the details panel.
     * @param detailsY Translation of the details panel.
     */
    void animatePanelIn(int previewY, int effectY, int detailsY);

    /**
     * Returns the Activity that hosts the editor pages. Check isFinishing before using it for UI
     * work.
     */
    Activity getActivity();

    List<Fragment> getFragments();

    void addDragView(View dragView);

    void hidePanel(int effectY, int detailsY);

    void animatePanelOut(int effectY, int detailsY);

    void slideInDetailsPanel(int previewY, int effectY, int detailsStartY, int detailsY);

    /**
     * This has the same signature as TemplateEditorView.setCanvasSize, but the two interfaces are
     * unrelated, so one implementation can serve both only by implementing both.
     */
    void setExhibitSize(int canvasWidth, int canvasHeight);

    void restorePanelScaled(int previewY, int effectY, int detailsY, float previewScale);

    void slideInDetailsPanelScaled(int previewY, int effectY, int detailsStartY, int detailsY, float previewScale);

    void showSinglePanelAt(int singleY);

    /**
     * finish and isFinishing mirror FinishableActivity, but this interface does not extend it. An
     * implementation is therefore not usable where FinishableActivity is expected unless it
     * declares both.
     */
    void finish();

    boolean isFinishing();
}
