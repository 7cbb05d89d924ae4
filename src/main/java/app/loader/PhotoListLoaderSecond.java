/*
 * Background task that takes the photos PhotoFolderScanner lists, sorts them by descending
 * timestamp and emits a single list where each photo follows a Date header for its date string. A
 * null or empty scan result makes it return null, so callers must handle null rather than an empty
 * list.
 */
package app.loader;

import com.valrerex.musicvideomaker.mystudio.bean.Date;
import com.valrerex.musicvideomaker.mystudio.bean.Photo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.scanner.PhotoFolderScanner;
import app.task.AsyncTaskWrapper;

public class PhotoListLoaderSecond extends AsyncTaskWrapper<Void,List<Serializable>> {
    @Override
    protected List<Serializable> doInBackground(Void... params) {
        PhotoFolderScanner scanner=new PhotoFolderScanner();
        List<Photo> photos=scanner.listPhotosInFolder();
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
                // A date string already in dates_temp adds no new header; e.g. three photos dated
                // d1, d2, d2 yield Date d1, photo, Date d2, photo, photo.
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
