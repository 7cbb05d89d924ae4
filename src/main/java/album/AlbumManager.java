/*
 * Holds the grouped photos for the whole process. setPhotos puts every photo under the "all" name
 * first, then under its folder name, in the order folders first appear. It then makes one Album
 * per entry, using the entry's first photo as cover and its size as count. The getters return the
 * last result under the same lock, and reset clears both fields to null.
 */
package album;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.pickphotos.bean.Album;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The media store's photos grouped into albums: "All" first, then each folder by its newest photo.
 */
public class AlbumManager {

    private static final AlbumManager INSTANCE = new AlbumManager();

    private List<Album> albums;
    private Map<String, List<Photo>> photoMap;

    public static AlbumManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setPhotos(List<Photo> photos) {
        Map<String, List<Photo>> map = new LinkedHashMap<>();
        // The all-photos entry goes in first, so the LinkedHashMap keeps it, and its Album, at
        // index 0.
        map.put(MusicVideoMakerApplication.getInstance().getString(R.string.pick_photos_all), photos);
        for (Photo photo : photos) {
            List<Photo> folder = map.get(photo.getFolderName());
            if (folder == null) {
                folder = new ArrayList<>();
                map.put(photo.getFolderName(), folder);
            }
            folder.add(photo);
        }
        List<Album> list = new ArrayList<>();
        for (Map.Entry<String, List<Photo>> entry : map.entrySet()) {
            // get(0) needs each entry to hold a photo; with an empty input list the all-photos
            // entry is empty and this call throws IndexOutOfBoundsException.
            list.add(new Album(entry.getKey(), entry.getValue().get(0).getPath(), entry.getValue().size()));
        }
        // Both results are built in locals and assigned together under the lock, so a getter never
        // sees a new album list beside an old map.
        photoMap = map;
        albums = list;
    }

    public synchronized List<Album> getAlbums() {
        return albums;
    }

    public synchronized Map<String, List<Photo>> getPhotoMap() {
        return photoMap;
    }

    public synchronized void reset() {
        albums = null;
        photoMap = null;
    }
}
