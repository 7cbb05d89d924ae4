/*
 * Runs the replace panel on AlbumManager's album data. Each photo grid starts with a blank Photo
 * at index 0 that opens the camera; any other tap posts PhotoChangedEvent with that photo. A
 * camera shot goes to a file from StorageUtils, is media-scanned on RESULT_OK, and is posted as
 * the replacement in onPhotoListRefresh if it heads the all-photos list. albumListShown tracks the
 * drop-down so the title, arrow and back key can close it.
 */
package replace;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.pickphotos.bean.Album;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import album.AlbumManager;
import app.util.CrashReporter;
import app.util.StorageUtils;
import galbelia.BackgroundPage;
import photoedit.PhotoChangedEvent;
import replaceview.ReplaceView;

/**
 * Replace panel: albums and photos from AlbumManager; a tapped photo (or a new camera photo)
 * replaces the selected slot through PhotoChangedEvent.
 */
public class ReplacePresenter {

    /**
     * Request code that handleResult matches to recognise the camera's result.
     */
    private static final int REQ_CAMERA = 10001;

    private final ReplaceView view;
    /**
     * Set when the camera is launched; onPhotoListRefresh clears it once a photo map exists.
     */
    private File cameraFile;
    private boolean albumListShown;

    public ReplacePresenter(ReplaceView view) {
        this.view = view;
    }

    public void start() {
        List<Album> albums = AlbumManager.getInstance().getAlbums();
        if (albums == null || albums.isEmpty()) {
            Toast.makeText(MusicVideoMakerApplication.getContext(), R.string.pick_photos_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        handleAlbumClick(0);
        view.showAlbums(albums);
    }

    public void onClick(int viewId) {
        if (viewId == R.id.name_view || viewId == R.id.arrow_view) {
            if (albumListShown) {
                hideAlbumList();
            } else {
                albumListShown = true;
                view.showAlbumList();
            }
        } else if (viewId == R.id.confirm_view) {
            new BackgroundPage().post();
        }
    }

    private void hideAlbumList() {
        albumListShown = false;
        view.hideAlbumList();
    }

    public void handleAlbumClick(int position) {
        hideAlbumList();
        List<Album> albums = AlbumManager.getInstance().getAlbums();
        // An out-of-range position is ignored, though the album list has already been hidden
        // above.
        if (albums == null || position < 0 || position >= albums.size()) {
            return;
        }
        Album album = albums.get(position);
        List<Photo> photos = new ArrayList<>();
        // The blank entry shifts every photo by one, so grid position n maps to the album's photo
        // n-1 and position 0 stays the camera.
        photos.add(new Photo());
        // Expects the photo map to hold a list under every album name.
        photos.addAll(AlbumManager.getInstance().getPhotoMap().get(album.getName()));
        view.setTitle(album.getName());
        view.showPhotos(photos);
    }

    public void handlePhotoClick(int position) {
        if (position == 0) {
            openCamera();
            return;
        }
        Photo photo = view.getPhoto(position);
        if (photo != null) {
            new PhotoChangedEvent(photo).post();
        }
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(MusicVideoMakerApplication.getContext().getPackageManager()) == null) {
            Toast.makeText(MusicVideoMakerApplication.getContext(), R.string.camera_error, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            cameraFile = new File(StorageUtils.createPhotoFilePath());
            // The camera writes into cameraFile through a FileProvider URI whose authority is the
            // package name plus .fileprovider, with a write grant on that URI.
            Uri uri = FileProvider.getUriForFile(MusicVideoMakerApplication.getContext(),
                    MusicVideoMakerApplication.getContext().getPackageName() + ".fileprovider", cameraFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            view.getFragment().startActivityForResult(intent, REQ_CAMERA);
        } catch (Throwable t) {
            CrashReporter.reportException(t);
        }
    }

    public void handleResult(int requestCode, int resultCode) {
        if (requestCode == REQ_CAMERA && resultCode == Activity.RESULT_OK) {
            // Scanning only adds the file to the media store; the slot is replaced in
            // onPhotoListRefresh, not here.
            StorageUtils.scanMediaFile(cameraFile);
        }
    }

    /**
     * After the editor reloads the albums: a photo just taken with the camera replaces the slot.
     */
    public void onPhotoListRefresh() {
        if (cameraFile != null && AlbumManager.getInstance().getPhotoMap() != null) {
            List<Photo> all = AlbumManager.getInstance().getPhotoMap()
                    .get(MusicVideoMakerApplication.getContext().getString(R.string.pick_photos_all));
            // The shot counts only if its path equals the first all-photos entry; otherwise
            // nothing is posted, yet cameraFile is still cleared.
            if (all != null && !all.isEmpty() && cameraFile.getAbsolutePath().equals(all.get(0).getPath())) {
                new PhotoChangedEvent(all.get(0)).post();
            }
            cameraFile = null;
        }
        // Runs either way, rebuilding the album list and showing the first album again.
        start();
    }

    /**
     * True when back was used to close the album drop-down; false leaves back to the caller.
     */
    public boolean canHandleBack() {
        if (albumListShown) {
            hideAlbumList();
            return true;
        }
        return false;
    }
}
