/*
 * Fills the settings screen and routes its taps. start shows the version name, runs ItemCountTask
 * and passes its integer result to setLanguage, and shows an ad when AdConfig enables ads. Each
 * row id opens its screen or share action from the view's Activity, and back finishes.
 */
package settingspresenter;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.ad.AdConfig;
import com.valrerex.musicvideomaker.language.LanguageActivity;
import com.valrerex.musicvideomaker.moreapps.MoreAppsActivity;

import app.task.AsyncTaskWrapper;
import app.util.AppUtils;
import app.util.ShareUtils;
import settingsview.SettingsView;
import tasks.ItemCountTask;

public class SettingsPresenter {

    private final SettingsView view;

    /**
     * One task instance owned by the presenter; start sets its listener before executing it.
     */
    private final ItemCountTask languageTask = new ItemCountTask();

    public SettingsPresenter(SettingsView view) {
        this.view = view;
    }

    public void start() {
        view.setVersion(AppUtils.getVersionName());
        languageTask.setListener(new AsyncTaskWrapper.Listener<Integer>() {
            @Override
            public void onResult(Integer nameRes) {
                view.setLanguage(nameRes);
            }
        });
        languageTask.execute();
        if (AdConfig.isAdEnabled()) {
            view.showAd();
        }
    }

    /**
     * Ids that match no row are ignored.
     */
    public void onClick(int viewId) {
        if (viewId == R.id.back_view) {
            view.finish();
        } else if (viewId == R.id.language_layout) {
            LanguageActivity.start(view.getActivity());
        } else if (viewId == R.id.more_apps_layout) {
            MoreAppsActivity.start(view.getActivity());
        } else if (viewId == R.id.feedback_layout) {
            ShareUtils.sendFeedbackEmail(view.getActivity());
        } else if (viewId == R.id.share_layout) {
            ShareUtils.shareApp(view.getActivity());
        }
    }
}
