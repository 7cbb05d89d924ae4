/*
 * Runs the photo query off the main thread and stores its result in the AlbumManager singleton as
 * a side effect.
 */
package photoload;

import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.util.List;

import album.AlbumManager;
import app.task.AsyncTaskWrapper;
import photo.PhotoLoader;

/**
 * Reads the media store's photos into AlbumManager in the background.
 */
public class PhotoLoadTask extends AsyncTaskWrapper<Void, String> {

    @Override
    protected String doInBackground(Void... params) {
        List<Photo> photos = new PhotoLoader().loadPhotos();
        // A null or empty result resets the album instead of storing an empty list.
        if (photos == null || photos.isEmpty()) {
            AlbumManager.getInstance().reset();
        } else {
            AlbumManager.getInstance().setPhotos(photos);
        }
        // The string result is always empty, so listeners learn only that loading finished.
        return "";
    }
}
