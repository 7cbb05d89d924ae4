/*
 * Drives the photo-picking screen. onResume clears AlbumManager and SelectedPhotos, refreshes the
 * Next label and starts PhotoLoadTask. When loading ends, the remembered album index is
 * reselected: that album is marked selected, its photo list is built behind a placeholder entry,
 * and album and photo list events are posted. PositionEvents from the album list return through
 * onAlbumSelected. Next opens the collage, freestyle or music video screen according to the
 * EffectCache position, which saveState and restoreState keep under "FROM".
 */
package presenters;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.pick.event.AlbumListEvent;
import app.pick.event.AlbumSelectedEvent;
import app.pick.event.PhotoListEvent;
import app.pick.event.PositionEvent;
import app.task.AsyncTaskWrapper;

import photoload.PhotoLoadTask;

import cache.EffectCache;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.ad.AdConfig;
import com.valrerex.musicvideomaker.ad.InterstitialAdManager;
import com.valrerex.musicvideomaker.musicvideo.MusicVideoActivity;
import com.valrerex.musicvideomaker.photocollage.CollageActivity;
import com.valrerex.musicvideomaker.photofreestyle.FreestyleActivity;
import com.valrerex.musicvideomaker.pickphotos.bean.Album;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import repository.FrameRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import views.PickPhotosView;
import album.AlbumManager;
import selection.SelectedPhotos;

public class AlbumPickerPresenter {

    private int currentAlbumIndex;
    private long lastClickTime;

    private PickPhotosView view;
    private boolean firstLoad;

    private PhotoLoadTask loader;

    public AlbumPickerPresenter(PickPhotosView view) {
        this.view = view;
        this.loader = new PhotoLoadTask();
        this.loader.setListener(loadCallback);
        firstLoad = true;
        currentAlbumIndex = 0;
        lastClickTime = 0;
    }

    /**
     * onResult ignores the string and goes on to onPhotosLoaded. A cancelled load shows the
     * empty-photos toast.
     */
    private AsyncTaskWrapper.Listener<String> loadCallback = new AsyncTaskWrapper.Listener<String>() {
        @Override
        public void onResult(String result) {
            onPhotosLoaded();
        }

        @Override
        public void onCancelled() {
            Toast.makeText(MusicVideoMakerApplication.getInstance(), R.string.pick_photos_empty, Toast.LENGTH_SHORT).show();
        }
    };

    private void loadPhotos() {
        // While the loader says it is not finished the request is dropped, so repeated resumes or
        // restarts do not start a second load.
        if (!loader.isFinished()) {
            return;
        }
        loader.execute();
    }

    private void selectAlbum(int position) {
        if (position < 0) {
            return;
        }

        List<Album> albums = AlbumManager.getInstance().getAlbums();
        if (albums == null || albums.size() <= 0) {
            return;
        }

        // verify position index
        if (albums.size() <= position) {
            // An out-of-range index falls back to the first album. For example, position 5 with 3
            // albums selects album 0.
            position = 0;
        }

        // The old index is range-checked because a reload may have shrunk the album list.
        if (currentAlbumIndex >= 0 && currentAlbumIndex < albums.size()) {
            Album currentAlbum = albums.get(currentAlbumIndex);
            currentAlbum.setSelected(false);
        }

        Album selectAlbum = albums.get(position);
        selectAlbum.setSelected(true);
        currentAlbumIndex = position;

        List<Photo> photos = new ArrayList<>();
        // Index 0 is an empty Photo that PhotoPickerPresenter treats as the camera entry, so real
        // photos start at index 1.
        photos.add(new Photo());
        Map<String, List<Photo>> map = AlbumManager.getInstance().getPhotoMap();
        if (map != null && map.size() > 0) {
            // Photos are looked up by the selected album's name.
            photos.addAll(map.get(selectAlbum.getName()));
        }

        new AlbumListEvent(albums).post();
        new PhotoListEvent(photos).post();
    }

    private void close() {
        view.finish();
    }

    private void onNextClicked() {
        // Clicks within 500 ms of the last accepted one are ignored. For example, after a click
        // accepted at t=1000, a click at 1300 is dropped and one at 1600 is taken. Only accepted
        // clicks move lastClickTime.
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (SelectedPhotos.getInstance().getCount() <= 0) {
            // at least select one photo
            Toast.makeText(MusicVideoMakerApplication.getInstance(), R.string.pick_photos_select_photo_first_message, Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // Positions 1, 2 and 4 each open a screen; any other value does nothing.
        switch (EffectCache.getInstance().getPosition()) {
            case 1: {
                // collage
                CollageActivity.start(view.getActivity());
                break;
            }
            case 2: {
                // free_style
                FreestyleActivity.start(view.getActivity());
                break;
            }
            case 4: {
                // music_video
                MusicVideoActivity.start(view.getActivity());
                break;
            }
        }
    }

    private void onPhotosLoaded() {
        // photos loaded
        List<Album> albums = AlbumManager.getInstance().getAlbums();
        if (albums != null && albums.size() > 0) {
            // select the current album
            selectAlbum(currentAlbumIndex);
        } else {
            Toast.makeText(MusicVideoMakerApplication.getInstance(), R.string.pick_photos_empty, Toast.LENGTH_SHORT).show();
        }
        // Posted whether or not any albums were found.
        new AlbumSelectedEvent().post();
    }

    public void onResume() {
        // Each resume starts with an empty selection and a fresh album load.
        AlbumManager.getInstance().reset();
        SelectedPhotos.getInstance().clear();
        updateNextButton();
        loadPhotos();

        // The interstitial is requested on every resume while ads are enabled.
        if (AdConfig.isAdEnabled()) {
            InterstitialAdManager.getInstance().show(view.getActivity());
        }
    }

    public void onAlbumSelected(PositionEvent event) {
        selectAlbum(event.getPosition());
    }

    public void onDestroy() {
        AlbumManager.getInstance().reset();
        SelectedPhotos.getInstance().clear();
        // Unlike onResume, teardown also clears FrameRepository.
        FrameRepository.getInstance().clear();
    }

    public void restoreState(Bundle savedInstanceState) {
        // savedInstanceState must be non-null. A missing key gives 0, which matches no Next case.
        EffectCache.getInstance().setPosition(savedInstanceState.getInt("FROM"));
    }

    public void reloadOnRestart() {
        // The first call only clears firstLoad. Each later call schedules loadPhotos 250 ms later
        // on the main looper, where the running-load check still applies.
        if (firstLoad) {
            firstLoad = false;
        } else {
            // reload photos on every call after the first one
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadPhotos();
                }
            }, 250);
        }
    }

    public void saveState(Bundle outState) {
        outState.putSerializable("FROM", EffectCache.getInstance().getPosition());
    }

    public void resetAlbumIndex() {
        currentAlbumIndex = 0;
    }

    public void onClick(int viewId) {
        if (viewId == R.id.back_view) {
            close();
        } else if (viewId == R.id.next_view) {
            onNextClicked();
        }
    }

    public void updateNextButton() {
        int count = SelectedPhotos.getInstance().getCount();
        StringBuffer stringBuffer = new StringBuffer();
        // The limit is 20, or 100 in mode 4. For example, 3 photos picked in mode 4 give "3/100",
        // which is inserted into the pick_photos_next text.
        int max_num = 20;
        if (EffectCache.getInstance().getPosition() == 4) {
            max_num = 100;
        }
        stringBuffer.append(count).append("/").append(max_num);

        String str = MusicVideoMakerApplication.getInstance().getString(R.string.pick_photos_next);
        String text = String.format(str, stringBuffer);

        view.setNextText(text);
        // Next is enabled only while at least one photo is selected.
        if (count > 0) {
            view.setNextButtonEnabled();
        } else {
            view.setNextButtonDisabled();
        }
    }
}
