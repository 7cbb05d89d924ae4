/*
 * Connects the language screen to a LanguageLoadTask: start runs the load, and its result is
 * handed to the view's setLanguages. onExit stops an unfinished load and shows an interstitial
 * when ads are enabled, and a click on the back view closes the screen.
 */
package app.language3;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.ad.AdConfig;
import com.valrerex.musicvideomaker.ad.InterstitialAdManager;
import com.valrerex.musicvideomaker.language.bean.Language;
import app.task.AsyncTaskWrapper;
import app.view.LanguageView;
import tasks.LanguageLoadTask;

import java.util.List;

public class LanguagePresenter {
  private LanguageView view;
  private LanguageLoadTask model;
  private AsyncTaskWrapper.Listener<List<Language>> loadCallback = new AsyncTaskWrapper.Listener<List<Language>>() {
    @Override
    public void onResult(final List<Language> result) {
      view.setLanguages(result);
    }
  };

  public LanguagePresenter(LanguageView view) {
    this.view = view;
    this.model = new LanguageLoadTask();
    model.setListener(loadCallback);
  }

  private void finishView() {
    view.finish();
  }

  /**
   * Only a task that has not finished is cancelled, and the view is not closed here.
   */
  public void onExit() {
    cancelLoading();
    if (AdConfig.isAdEnabled()) {
      InterstitialAdManager.getInstance()
          .show(view.getActivity());
    }
  }

  public void start() {
    model.execute();
  }

  public void cancelLoading() {
    if (!model.isFinished()) {
      model.cancel();
    }
  }

  public void onClick(int v) {
    if (v == R.id.back_view) {
      finishView();
    }
  }
}
