/*
 * Turns taps on the more-apps screen into actions by view id. The back view closes the screen
 * through the ActivityView. Each of seven app tiles picks a package name, and StoreUtils then
 * opens that package's store page with the view's activity. Any other id does nothing.
 */
package appspresenter;

import com.valrerex.musicvideomaker.R;

import baseview.ActivityView;
import util.StoreUtils;

/**
 * Each tile opens its app's store page. The apps' package names are not in the sources: the
 * ones below are placeholders.
 */
public class MoreAppsPresenter {

    private final ActivityView view;

    public MoreAppsPresenter(ActivityView view) {
        this.view = view;
    }

    public void start() {
    }

    public void onItemClick(int viewId) {
        // Back returns at once, so closing never also opens a store page.
        if (viewId == R.id.back_view) {
            view.finish();
            return;
        }
        String packageName = null;
        if (viewId == R.id.qr_layout) {
            packageName = "com.example.qr";
        } else if (viewId == R.id.flashlight_layout) {
            packageName = "com.example.flashlight";
        } else if (viewId == R.id.magnifying_glass_layout) {
            packageName = "com.example.magnifier";
        } else if (viewId == R.id.led_banner_layout) {
            packageName = "com.example.ledbanner";
        } else if (viewId == R.id.sound_meter_layout) {
            packageName = "com.example.soundmeter";
        } else if (viewId == R.id.currency_converter_layout) {
            packageName = "com.example.currencyconverter";
        } else if (viewId == R.id.unit_converter_layout) {
            packageName = "com.example.unitconverter";
        }
        // An id that matches no branch leaves packageName null, so the tap is ignored.
        if (packageName != null) {
            StoreUtils.openStore(view.getActivity(), packageName);
        }
    }
}
