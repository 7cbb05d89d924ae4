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
     * Đặt vị trí của trang.
     * @param position Vị trí của trang.
     * @param pageType Loại trang.
     */
    void setPagePosition(int position, int pageType);

    /**
     * Thêm một fragment mới.
     * @param fragment Fragment cần thêm.
     */
    void addFragment(BaseFragment fragment);

    /**
     * Cuộn đến một trang cụ thể.
     * @param type Loại trang.
     * @param selectedItem Mục được chọn.
     * @param pagePosition Vị trí của trang.
     */
    void scrollToPage(int type, int selectedItem, int pagePosition);

    /**
     * Đặt mục được chọn.
     * @param type Loại mục.
     * @param selectedItem Mục được chọn.
     * @param position Vị trí của mục.
     */
    void setSelectedItem(int type, int selectedItem, int position);

    /**
     * Cập nhật menu.
     */
    void updateMenu();

    /**
     * Ẩn menu.
     */
    void hideMenu();

    /**
     * Hiển thị bảng điều khiển (panel).
     * @param nextType Loại bảng điều khiển tiếp theo.
     * @param showType Loại hiển thị.
     * @param position Vị trí của bảng điều khiển.
     */
    void showPanel(int nextType, int showType, int position);

    /**
     * Ẩn bảng điều khiển (panel).
     * @param nextType Loại bảng điều khiển tiếp theo.
     * @param showType Loại hiển thị.
     * @param position Vị trí của bảng điều khiển.
     */
    void hidePanel(int nextType, int showType, int position);

    /**
     * Returns the Activity that hosts the editor pages. Check isFinishing before using it for UI
     * work.
     */
    Activity getActivity();

    List<Fragment> getFragments();

    void addDragView(View dragView);

    void setItemSpacing(int position, int spacing);

    void setPadding(int type, int spacing);

    void setMargins(int type, int top, int bottom, int margin);

    /**
     * This has the same signature as TemplateEditorView.setCanvasSize, but the two interfaces are
     * unrelated, so one implementation can serve both only by implementing both.
     */
    void setExhibitSize(int canvasWidth, int canvasHeight);

    void applyTransform(int position, int revertMargin, int padding, float cornerRadius);

    void setOverlayRect(int position, int viewPagerLeft, int overlayLeft, int revertMargin, float childTop);

    void setBackgroundColor(int backgroundColor);

    /**
     * finish and isFinishing mirror FinishableActivity, but this interface does not extend it. An
     * implementation is therefore not usable where FinishableActivity is expected unless it
     * declares both.
     */
    void finish();

    boolean isFinishing();
}
