/*
 * Lists results with VideoListLoader through ResultListPresenter; loadResults starts the
 * background load and showResults receives the list.
 */
package presenters;

import app.loader.VideoListLoader;
import views.MusicVideoResultView;

public class MusicVideoResultPresenter extends ResultListPresenter {

    public MusicVideoResultPresenter(MusicVideoResultView view) {
        super(new VideoListLoader(), view::showResults);
    }

    public void loadResults() {
        load();
    }
}
