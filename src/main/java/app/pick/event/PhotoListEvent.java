/*
 * Carries the Photo list given at construction; getPhotos returns that same list reference.
 */
package app.pick.event;

import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.util.List;

import base.BaseItem;

public class PhotoListEvent extends BaseItem {

  private List<Photo> photos;

  public PhotoListEvent(List<Photo> photos) {
    this.photos = photos;
  }

  public List<Photo> getPhotos() {
    return photos;
  }
}
