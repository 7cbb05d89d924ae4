/*
 * Hands the albums in an AlbumListEvent to the view and turns album taps into posted
 * PositionEvents. The default choice is index 0.
 */
package presenters;

import app.pick.event.AlbumListEvent;
import app.pick.event.PositionEvent;

import views.AlbumListView;

public class AlbumListPresenter {

    private AlbumListView view;

    public AlbumListPresenter(AlbumListView view) {
        this.view = view;
    }

    public void showAlbum(AlbumListEvent event) {
        view.showAlbums(event.getAlbums());
    }

    public void selectAlbum(int position) {
        new PositionEvent(position).post();
    }

    public void selectDefaultAlbum() {
        new PositionEvent(0).post();
    }
}
