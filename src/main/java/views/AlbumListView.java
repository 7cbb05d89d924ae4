/*
 * Contract with one method that receives the Album beans to display.
 */
package views;

import com.valrerex.musicvideomaker.pickphotos.bean.Album;

import java.util.List;

public interface AlbumListView {
    void showAlbums(List<Album> albums);
}
