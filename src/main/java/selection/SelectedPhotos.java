/*
 * Keeps the shared ordered list of chosen photos and mirrors it in each Photo's selectedCount, the
 * number of times that photo appears in the list. add and remove move the count by one, while
 * toggle drops every copy at once. getPhotos returns the list itself, so edits made through it
 * bypass the counts.
 */
package selection;

import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The photos chosen for the editor, in order; a photo may be held more than once.
 */
public class SelectedPhotos {

    private static final SelectedPhotos INSTANCE = new SelectedPhotos();

    private final List<Photo> photos = new ArrayList<>();

    public static SelectedPhotos getInstance() {
        return INSTANCE;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public int getCount() {
        return photos.size();
    }

    /** 1 while a single photo is chosen, 2 for several. */
    public int getSelectMode() {
        // An empty list also reports 2.
        return photos.size() == 1 ? 1 : 2;
    }

    public void add(Photo photo) {
        photos.add(photo);
        photo.setSelectedCount(photo.getSelectedCount() + 1);
    }

    public void remove(Photo photo) {
        if (photos.remove(photo)) {
            photo.setSelectedCount(photo.getSelectedCount() - 1);
        }
    }

    public void toggle(Photo photo) {
        if (photo.getSelectedCount() > 0) {
            // removeAll with a singleton removes every equal entry, not only the first, which is
            // why the count resets to 0.
            photos.removeAll(Collections.singleton(photo));
            photo.setSelectedCount(0);
        } else {
            add(photo);
        }
    }

    public void clear() {
        for (Photo photo : photos) {
            photo.setSelectedCount(0);
        }
        photos.clear();
    }
}
