/*
 * Event carrying one photo, set once in the constructor and exposed by getPhoto, unchecked for
 * null.
 */
package photoevent;

import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import base.BaseItem;

public class RemovePhotoEvent extends BaseItem {

    private final Photo photo;

    public RemovePhotoEvent(Photo photo) {
        this.photo = photo;
    }

    public Photo getPhoto() {
        return photo;
    }
}
