package app.layout.control;

import com.valrerex.musicvideomaker.R;

import app.callback.IntCallback;
import app.rotation.AngleCache;

import cache.EditState;

import galbelia.BackgroundPage;

import model.Cache;
import model.Config;
import model.Event;
import model.Holder;
import model.Loader;
import model.Metrics;
import model.Task;
import model.ValueHolder;

/**
 * LayoutController
 * Đại diện cho một controller khi chỉnh sửa một photo layout.
 */
public class LayoutController {

    /**
     * Callback khi thay đổi góc của layout.
     */
    private IntCallback listener;

    /**
     * Góc hiện tại của layout.
     */
    private int angle;

    /**
     * Khởi tạo một layout controller.
     */
    public LayoutController(IntCallback listener) {
        this.listener = listener;
    }


    /**
     * Di chuyển lên một layout.
     */
    private void moveUpLayout() {
        new Config().post();
    }

    /**
     * Di chuyển xuống một layout.
     */
    private void moveDownLayout() {
        new Holder().post();
    }

    /**
     * Di chuyển sang trái một layout.
     */
    private void moveLeftLayout() {
        new Loader().post();
    }

    /**
     * Di chuyển sang phải một layout.
     */
    private void moveRightLayout() {
        new Cache().post();
    }

    /**
     * Thu nhỏ một layout.
     */
    private void zoomOutLayout() {
        new Task().post();
    }

    /**
     * Phóng to một layout.
     */
    private void zoomInLayout() {
        new Metrics().post();
    }

    /**
     * Quay layout 90 độ.
     */
    private void rotateNinetyLayout() {
        // get current angle
        int currentAngle = (int) AngleCache.getInstance().getAngle(EditState.getInstance().getPickIndex());
        // update angle, keeping it within (-180, 180]
        int nextAngle = currentAngle + 90;
        // Keeps the angle within (-180, 180]: 90 becomes 180, and 180 + 90 = 270 wraps to -90.
        if(nextAngle > 180) {
            nextAngle -= 360;
        }
        // dispatch to listener
        listener.onValue(nextAngle);
        // cache angle
        AngleCache.getInstance().putAngle(EditState.getInstance().getPickIndex(),nextAngle);
        // The listener and the cache get the absolute angle, while ValueHolder gets the fixed step
        // of 90.
        new ValueHolder(90).post();
    }

    /**
     * Reset layout.
     */
    private void resetLayout() {
        new Event().post();
    }

    /**
     * Xác nhận layout chỉnh sửa.
     */
    private void confirmLayout() {
        new BackgroundPage().post();
    }

    /**
     * Set current layout angle.
     */
    public void setAngle(int newAngle) {
        // Compares against the last value passed to setAngle and the cached angle, so repeating a
        // value that the cache still holds does nothing.
        if(angle == newAngle && newAngle == (int) AngleCache.getInstance().getAngle(EditState.getInstance().getPickIndex())) {
            return;
        }

        angle = newAngle;

        int currentAngle = (int) AngleCache.getInstance().getAngle(EditState.getInstance().getPickIndex());
        // The cached angle for the current item is the baseline the change is measured from.
        if(newAngle == currentAngle) {
            // no changes
            return;
        }
        // Both branches equal newAngle - currentAngle; for example, going from 30 to -60 gives
        // -90.
        int changedAngle =0;
        if(newAngle>currentAngle) {
            changedAngle = newAngle - currentAngle;
        }else {
            changedAngle = -(currentAngle-newAngle);
        }

        AngleCache.getInstance().putAngle(EditState.getInstance().getPickIndex(),newAngle);
        new ValueHolder(changedAngle).post();
    }

    /**
     * Event khi nút menu action được click.
     */
    public void onMenuAction(int viewId) {
        // View ids not listed here are ignored.
        switch (viewId) {

            case R.id.move_up_layout:
                moveUpLayout();
                break;
            case R.id.move_down_layout:
                moveDownLayout();
                break;
            case R.id.move_left_layout:
                moveLeftLayout();
                break;
            case R.id.move_right_layout:
                moveRightLayout();
                break;
            case R.id.zoom_out_layout:
                zoomOutLayout();
                break;
            case R.id.zoom_in_layout:
                zoomInLayout();
                break;
            case R.id.rotate_ninety_layout:
                rotateNinetyLayout();
                break;
            case R.id.reset_layout:
                resetLayout();
                break;
            case R.id.confirm_view:
                confirmLayout();
                break;
        }
    }

    /**
     * Làm mới góc của layout.
     */
    public void refreshAngle() {
        // Sends the cached angle for the current item to the listener and changes neither the
        // cache nor the angle field.
        int currentAngle = (int) AngleCache.getInstance().getAngle(EditState.getInstance().getPickIndex());
        listener.onValue(currentAngle);
    }
}
