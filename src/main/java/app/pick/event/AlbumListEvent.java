/*
 * Carries the Album list given at construction; getAlbums returns that same list reference.
 */
package app.pick.event;

import com.valrerex.musicvideomaker.pickphotos.bean.Album;

import java.util.List;

import base.BaseItem;

public class AlbumListEvent extends BaseItem {

  private List<Album> albums;

  public AlbumListEvent(List<Album> albums) {
    this.albums = albums;
  }

  public List<Album> getAlbums() {
    return albums;
  }
}
