/*
 * Event carrying one photo, set once in the constructor and exposed by getPhoto.
 */
package photoevent;

import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import base.BaseItem;

public class AddPhotoEvent extends BaseItem {

    private final Photo photo;

    public AddPhotoEvent(Photo photo) {
        this.photo = photo;
    }

    public Photo getPhoto() {
        return photo;
    }
}
