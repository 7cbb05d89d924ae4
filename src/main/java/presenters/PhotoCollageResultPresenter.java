/*
 * Lists results with PhotoListLoader through ResultListPresenter; loadResults starts the
 * background load and showResults receives the list.
 */
package presenters;

import app.loader.PhotoListLoader;
import views.PhotoCollageResultView;

public class PhotoCollageResultPresenter extends ResultListPresenter {

    public PhotoCollageResultPresenter(PhotoCollageResultView view) {
        super(new PhotoListLoader(), view::showResults);
    }

    public void loadResults() {
        load();
    }
}
