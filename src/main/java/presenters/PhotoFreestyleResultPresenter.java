/*
 * Lists results with PhotoListLoaderSecond through ResultListPresenter; loadResults starts the
 * background load and showResults receives the list.
 */
package presenters;

import app.loader.PhotoListLoaderSecond;
import views.PhotoFreestyleResultView;

public class PhotoFreestyleResultPresenter extends ResultListPresenter {

    public PhotoFreestyleResultPresenter(PhotoFreestyleResultView view) {
        super(new PhotoListLoaderSecond(), view::showResults);
    }

    public void loadResults() {
        load();
    }
}
