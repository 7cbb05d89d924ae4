/*
 * Background task that gets photos from PhotoDirScanner, sorts them newest first and builds one
 * flat list where a Date header precedes the photos of each date string. When the scanner returns
 * null or nothing, the result is null instead of an empty list.
 */
package app.loader;

import com.valrerex.musicvideomaker.mystudio.bean.Date;
import com.valrerex.musicvideomaker.mystudio.bean.Photo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.scanner.PhotoDirScanner;
import app.task.AsyncTaskWrapper;

public class PhotoListLoaderThird extends AsyncTaskWrapper<Void,List<Serializable>> {
    @Override
    protected List<Serializable> doInBackground(Void... params) {
        PhotoDirScanner scanner=new PhotoDirScanner();
        List<Photo> photos=scanner.listPhotosInDir();
        if(photos!=null&&photos.size()>0){
            // newest first
            Collections.sort(photos, new Comparator<Photo>() {
                @Override
                public int compare(Photo lhs, Photo rhs) {
                    return -Long.compare(lhs.getTimestamp(),rhs.getTimestamp());
                }
            });
            // a Date header is inserted before the first item of each date
            List<Serializable> list=new ArrayList<>();
            List<String> dates_temp=new ArrayList<>();
            for(Photo photo:photos){
                String date=photo.getDate();
                // dates_temp.contains scans linearly, so each lookup grows with the number of
                // distinct dates seen; e.g. dates d1, d1, d2 produce Date d1, photo, photo, Date
                // d2, photo.
                if(!dates_temp.contains(date)){
                    dates_temp.add(date);
                    list.add(new Date(date));
                }
                list.add(photo);
            }
            return list;
        }
        return null;
    }
}
