/*
 * Loads a list with PhotoListLoaderThird through ResultListPresenter and hands the result to the
 * view's showItems; loadData starts it.
 */
package presenter;

import app.loader.PhotoListLoaderThird;
import presenters.ResultListPresenter;
import ui.ResultListView;

public class PhotoTemplateResultPresenter extends ResultListPresenter {

    public PhotoTemplateResultPresenter(ResultListView view) {
        super(new PhotoListLoaderThird(), view::showItems);
    }

    public void loadData() {
        load();
    }
}
