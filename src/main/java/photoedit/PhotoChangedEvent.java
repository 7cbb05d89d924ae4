/*
 * Event carrying one photo, fixed at construction and read back through getPhoto. No null check is
 * made.
 */
package photoedit;

import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import base.BaseItem;

public class PhotoChangedEvent extends BaseItem {

    private final Photo photo;

    public PhotoChangedEvent(Photo photo) {
        this.photo = photo;
    }

    public Photo getPhoto() {
        return photo;
    }
}
