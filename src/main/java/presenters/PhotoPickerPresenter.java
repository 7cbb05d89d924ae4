/*
 * Handles the photo grid. It shows lists from PhotoListEvent, toggles gallery photos in
 * SelectedPhotos within a limit of 20 (100 in mode 4), and launches the camera for position 0. A
 * capture is written to a new file. Its Uri comes from FileProvider on Android N and later, and is
 * a plain file Uri before that. On success the presenter posts PhotoLoadErrorEvent and has
 * StorageUtils scan the file. onCancelCapture undoes the selection of the captured photo. Every
 * lifecycle exit releases the view.
 */
package presenters;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.pick.event.PhotoListEvent;
import app.pick.event.PhotoLoadErrorEvent;
import app.pick.event.PhotoSelectedEvent;
import app.util.CrashReporter;
import app.util.StorageUtils;

import cache.EffectCache;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.io.File;
import java.util.List;

import adapters.PhotoAdapter;
import views.PhotoListView;
import selection.SelectedPhotos;

public class PhotoPickerPresenter {

    /**
     * Matched in onActivityResult to tell camera results apart from other requests.
     */
    private static final int REQ_CAMERA = 10001;

    private PhotoListView view;

    /**
     * Set by openCamera and read later by onActivityResult and onCancelCapture.
     */
    private Uri cameraUri;
    private File cameraFile;

    /**
     * The list last shown; index 0 is the camera placeholder.
     */
    private List<Photo> selectedPhotos;

    public PhotoPickerPresenter(PhotoListView view) {
        this.view = view;
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure a camera activity to handle the intent
        if (intent.resolveActivity(MusicVideoMakerApplication.getInstance().getPackageManager()) != null) {
            try {
                // If this throws, cameraFile and cameraUri are cleared so no earlier capture's
                // file is reused.
                cameraFile = new File(StorageUtils.createPhotoFilePath());
            } catch (Throwable e) {
                cameraFile = null;
                cameraUri = null;
                CrashReporter.reportException(e);
            }
            if (cameraFile != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The authority is the package name plus ".fileprovider", and it has to match
                    // the provider declared for the app.
                    cameraUri = FileProvider.getUriForFile(MusicVideoMakerApplication.getInstance(),
                            MusicVideoMakerApplication.getInstance().getPackageName() + ".fileprovider", cameraFile);
                } else {
                    cameraUri = Uri.fromFile(cameraFile);
                }
            }
            // If file creation failed, both fields are null and the camera is not launched.
            if (cameraUri != null) {
                try {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    // Lets the camera app write into the content Uri it was given.
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    view.getFragment().startActivityForResult(intent, REQ_CAMERA);
                } catch (Throwable e) {
                    CrashReporter.reportException(e);
                }
            }
        } else {
            // Shown when no installed app handles image capture.
            Toast.makeText(MusicVideoMakerApplication.getInstance(), R.string.camera_error, Toast.LENGTH_SHORT).show();
        }
    }

    public void onActivityResult(int request, int result) {
        // -1 is Activity.RESULT_OK. Cancelled captures arrive with other codes and are ignored
        // here.
        if (request == REQ_CAMERA && result == -1) {
            // the camera returned a photo
            new PhotoLoadErrorEvent().post();
            StorageUtils.scanMediaFile(cameraFile);
        }
    }

    public void onPause() {
        view.release();
    }

    public void onPhotosLoaded(PhotoListEvent event) {
        selectedPhotos = event.getPhotos();
        view.showPhotos(selectedPhotos);
    }

    public void onPhotoClicked(PhotoAdapter adapter, int position) {
        int max_available = 20;
        if (EffectCache.getInstance().getPosition() == 4) {
            max_available = 100;
        }
        // At the limit the camera entry is blocked; a gallery toggle that would exceed the
        // limit is undone, so deselection still works.
        if (position == 0 && SelectedPhotos.getInstance().getCount() >= max_available) {
            String str = MusicVideoMakerApplication.getInstance().getString(R.string.pick_photos_selected_photo_at_most_message);
            str = String.format(str, max_available);
            Toast.makeText(MusicVideoMakerApplication.getInstance(), str, Toast.LENGTH_SHORT).show();
            return;
        }

        if (position == 0) {
            //CAMERA
            openCamera();
        } else if (position >= 0 && selectedPhotos != null && selectedPhotos.size() > position) {
            //GALLERY
            Photo photo = selectedPhotos.get(position);
            // With 20 already selected, an unselected photo makes 21 and is toggled back, while a
            // selected one drops the count to 19 and stays.
            SelectedPhotos.getInstance().toggle(photo);
            if (SelectedPhotos.getInstance().getCount() > max_available) {
                SelectedPhotos.getInstance().toggle(photo);
                String str = MusicVideoMakerApplication.getInstance().getString(R.string.pick_photos_selected_photo_at_most_message);
                Toast.makeText(MusicVideoMakerApplication.getInstance(), String.format(str, max_available), Toast.LENGTH_SHORT).show();
                return;
            }
            adapter.notifyDataSetChanged();
            // Posted only for accepted toggles, so listeners see the final count.
            new PhotoSelectedEvent().post();
        }
    }

    public void onCancelCapture(PhotoAdapter adapter) {
        if (cameraFile != null) {
            // index 0 holds the camera entry, index 1 the newest photo
            if (selectedPhotos != null && selectedPhotos.size() > 1) {
                // Index 0 holds the camera entry, so index 1 is checked for the captured file. It
                // is deselected only when its path equals the capture file's absolute path.
                Photo photo = selectedPhotos.get(1);
                if (photo != null
                        && !TextUtils.isEmpty(photo.getPath())
                        && photo.getPath().equals(cameraFile.getAbsolutePath())) {
                    SelectedPhotos.getInstance().toggle(photo);
                    adapter.notifyDataSetChanged();
                    new PhotoSelectedEvent().post();
                }
            }

            // clear
            cameraFile = null;
        }

        // The view is released whether or not a capture file was pending.
        view.release();
    }

    public void onStop() {
        view.release();
    }

    public void onDestroy() {
        view.release();
    }
}
