/*
 * Runs in the background to list videos from VideoScanner, sort them by descending timestamp and
 * flatten them into one list where each distinct date string gets a Date header ahead of its
 * videos. A null or empty scan result makes the task return null, not an empty list.
 */
package app.loader;

import com.valrerex.musicvideomaker.mystudio.bean.Date;
import com.valrerex.musicvideomaker.mystudio.bean.Video;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.scanner.VideoScanner;
import app.task.AsyncTaskWrapper;

/**
 * video list loader
 */

public class VideoListLoader extends AsyncTaskWrapper<Void,List<Serializable>> {
    @Override
    protected List<Serializable> doInBackground(Void... params) {
        VideoScanner scanner=new VideoScanner();
        List<Video> videos=scanner.listVideos();
        if(videos!=null&&videos.size()>0){
            // newest first
            Collections.sort(videos, new Comparator<Video>() {
                @Override
                public int compare(Video lhs, Video rhs) {
                    return -Long.compare(lhs.getTimestamp(),rhs.getTimestamp());
                }
            });
            // a Date header is inserted before the first item of each date
            List<Serializable> list=new ArrayList<>();
            List<String> dates_temp=new ArrayList<>();
            for(Video video:videos){
                String date=video.getDate();
                // A header is emitted only the first time a date string appears; e.g. dates d1,
                // d2, d2 give Date d1, video, Date d2, video, video.
                if(!dates_temp.contains(date)){
                    dates_temp.add(date);
                    list.add(new Date(date));
                }
                list.add(video);
            }
            return list;
        }
        return null;
    }
}
