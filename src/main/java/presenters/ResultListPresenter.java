package presenters;

import java.io.Serializable;
import java.util.List;
import java.util.function.Consumer;

import app.task.AsyncTaskWrapper;

/**
 * Loads one My Studio list in the background (null when the folder holds nothing) and hands it
 * to the tab.
 */
public class ResultListPresenter {

    private final AsyncTaskWrapper<Void, List<Serializable>> loader;

    protected ResultListPresenter(AsyncTaskWrapper<Void, List<Serializable>> loader, Consumer<List<Serializable>> view) {
        this.loader = loader;
        loader.setListener(new AsyncTaskWrapper.Listener<List<Serializable>>() {
            @Override
            public void onResult(List<Serializable> results) {
                view.accept(results);
            }
        });
    }

    protected void load() {
        loader.execute();
    }
}
