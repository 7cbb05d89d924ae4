/*
 * Drives the photo picker screen. It fills the view with albums and their photos from
 * AlbumManager, adds tapped photos to the shared SelectedPhotos list, launches the camera and
 * picks up the newly taken photo, and posts a BackgroundPage event to move on to editing.
 * selectAlbum puts a blank Photo at grid index 0 for the camera tile, which is why chooseSource
 * treats position 0 as a camera request. The camera flow spans three calls: chooseSource stores
 * cameraFile, onActivityResult scans it into the media store, and refreshAlbums selects it.
 * pendingCapture is a mode toggled by tapping the arrow or title and left first on back.
 */
package app.pickphotos;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.pickphotos.bean.Album;
import com.valrerex.musicvideomaker.pickphotos.bean.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util.CrashReporter;
import app.util.StorageUtils;
import cache.EffectCache;
import galbelia.BackgroundPage;
import photoevent.AddPhotoEvent;
import album.AlbumManager;
import selection.SelectedPhotos;
import picker.PickerView;

public class PhotoPickerPresenter {

    /**
     * Set only after a capture file is created; cleared together with cameraFile when file
     * creation throws, which stops the camera launch.
     */
    private Uri photoUri;
    /**
     * Held from the camera launch until refreshAlbums, so the returned photo can be matched by
     * absolute path; refreshAlbums then clears it.
     */
    private File cameraFile;
    private PickerView pickView;
    /*是否开始选择图片*/
    private boolean pendingCapture;

    public PhotoPickerPresenter(PickerView view) {
        pickView = view;
    }

    /**
     * Also runs at the start of every selectAlbum, so switching albums always leaves the mode.
     */
    private void clearSelection() {
        pickView.hideLoading();
        pendingCapture = false;
    }

    private void openEditor() {
        BackgroundPage edit = new BackgroundPage();
        edit.post();
    }

    private void toggleSelection() {
        if (pendingCapture) {
            clearSelection();
        } else {
            showSelectionMode();
        }
    }

    private void showSelectionMode() {
        pickView.clearPhotos();
        pendingCapture = true;
    }

    /**
     * Always opens the first album; when there are no albums, only a toast is shown and the view
     * is left untouched.
     */
    public void showAlbumList() {
        List<Album> albums = AlbumManager.getInstance().getAlbums();
        if (albums != null && albums.size() > 0) {
            /*选中照片列表中的第一个相册*/
            selectAlbum(0);
            /*刷新相册列表*/
            pickView.showAlbums(albums);
        } else {
            Toast.makeText(MusicVideoMakerApplication.getContext(), R.string.pick_photos_empty, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 处理相机拍照返回结果
     */
    public void onActivityResult(int requestCode, int resultCode) {
        // 10001 is the request code chooseSource uses for the camera; other requests and cancelled
        // captures are ignored.
        if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK) {
                /*将新拍摄的照片添加到相册内*/
                StorageUtils.scanMediaFile(cameraFile);
            }
        }
    }

    public void selectAlbum(int albumIndex) {
        clearSelection();
        // Invalid indices return after clearSelection has already run, so the mode is reset but
        // the grid keeps its old contents.
        if (albumIndex < 0) {
            return;
        }
        /*获取到当前图片列表中有多少个相册文件夹*/
        List<Album> albums = AlbumManager.getInstance().getAlbums();
        if (albums == null || albums.size() <= 0 || albums.size() <= albumIndex) {
            return;
        }
        Album album = albums.get(albumIndex);
        /*拿到相册名称*/
        String albumName = album.getName();
        /*添加第一个相机图标*/
        List<Photo> photos = new ArrayList<>();
        // The blank Photo becomes the camera tile, so album photos start at index 1, matching the
        // positions chooseSource receives.
        photos.add(new Photo());

        Map<String, List<Photo>> photosMap = AlbumManager.getInstance().getPhotoMap();
        // With a null or empty map, the grid holds only the camera tile.
        if (photosMap != null && photosMap.size() > 0) {
            /*获取当前相册文件夹中对应的图片数据*/
            photos.addAll(photosMap.get(album.getName()));
        }
        /*显示列表中当前文件夹Title名称*/
        pickView.showFolder(albumName);
        /*显示当前相册文件夹的照片列表*/
        pickView.showPhotos(photos);
    }

    /**
     * Returns true when back was used to leave the mode, and false to let the caller handle back
     * normally.
     */
    public boolean handleBack() {
        if (pendingCapture) {
            clearSelection();
            return true;
        }
        return false;
    }

    /**
     * 从相册或者相机获取到图片
     */
    public void chooseSource(int position) {
        /*最多可以选择多少张照片*/
        int photosCount = SelectedPhotos.getInstance().getCount();
        // The cap is 100 photos when EffectCache position is 4, otherwise 20. For example, at
        // position 0 with 20 already chosen, another tap shows the at-most toast formatted with 20
        // and returns before either the camera or grid branch.
        int photosMaxCount;
        if (EffectCache.getInstance().getPosition() == 4) {
            photosMaxCount = 100;
        } else {
            photosMaxCount = 20;
        }
        /*超过当前图片最大选东华，执行提示*/
        if (photosCount >= photosMaxCount) {
            String maxMessage = String.format(MusicVideoMakerApplication.getContext()
                    .getString(R.string.pick_photos_selected_photo_at_most_message), photosMaxCount);
            Toast.makeText(MusicVideoMakerApplication.getContext(), maxMessage, Toast.LENGTH_SHORT).show();
            return;
        }
        /*相机拍照*/
        if (position == 0) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The capture only proceeds when some activity can handle the intent; otherwise a
            // camera error toast is shown.
            if (intent.resolveActivity(MusicVideoMakerApplication.getContext().getPackageManager()) != null) {
                /*拍照存取的路径*/
                try {
                    cameraFile = new File(StorageUtils.createPhotoFilePath());
                } catch (Throwable throwable) {
                    CrashReporter.reportException(throwable);
                    cameraFile = null;
                    photoUri = null;
                }
                if (cameraFile != null) {
                    // From Android N on, file URIs cannot be handed to other apps, so a
                    // FileProvider URI under the package's .fileprovider authority is used; older
                    // versions pass the file URI directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoUri = FileProvider.getUriForFile(MusicVideoMakerApplication.getContext(), MusicVideoMakerApplication.getContext()
                                .getPackageName() + ".fileprovider", cameraFile);
                    } else {
                        photoUri = Uri.fromFile(cameraFile);
                    }
                }
                // The write grant lets the camera app save into the URI. The result returns to the
                // current fragment under code 10001, the value onActivityResult checks.
                if (photoUri != null) {
                    try {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        pickView.getCurrentFragment().startActivityForResult(intent, 10001);
                    } catch (Throwable throwable) {
                        CrashReporter.reportException(throwable);
                    }
                }
            } else {
                Toast.makeText(MusicVideoMakerApplication.getContext(), R.string.camera_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Any position above 0 is a grid photo; a null from the view is ignored.
            Photo photo = pickView.getPhoto(position);
            if (photo != null) {
                /*添加选择的照片文件到储存列表*/
                SelectedPhotos.getInstance().add(photo);
                /*刷新照片选择列表*/
                pickView.refreshList();
                /*发送数据到点*/
                AddPhotoEvent event = new AddPhotoEvent(photo);
                event.post();
            }
        }
    }

    public void refreshAlbums() {
        /*拍摄照片返回之后刷新相册图片列表*/
        if (cameraFile != null) {
            Map<String, List<Photo>> photosMap = AlbumManager.getInstance().getPhotoMap();
            if (photosMap != null && photosMap.size() > 0) {
                /*获取所有图片列表*/
                List<Photo> photos = photosMap.get(MusicVideoMakerApplication.getContext().getString(R.string.pick_photos_all));
                if (photos != null && photos.size() > 0) {
                    Photo photo = photos.get(0);
                    if (photo != null && !TextUtils.isEmpty(photo.getPath()) && photo.getPath().equals(cameraFile.getAbsolutePath())) {
                        /*添加选择的照片文件到储存列表*/
                        SelectedPhotos.getInstance().add(photo);
                        /*发送数据到点*/
                        AddPhotoEvent event = new AddPhotoEvent(photo);
                        event.post();
                    }
                }
            }
            /*置空当前文件*/
            cameraFile = null;
        }

        // Same refresh as showAlbumList, but with no toast when the album list is empty.
        List<Album> albums = AlbumManager.getInstance().getAlbums();
        if (albums != null && albums.size() > 0) {
            /*选择第一个相册文件夹*/
            selectAlbum(0);
            /*显示相册列表*/
            pickView.showAlbums(albums);
        }
    }

    /**
     * The arrow and name views toggle the mode and confirm posts the editor event; any other id
     * does nothing.
     */
    public void onViewClick(int viewId) {
        if (viewId == R.id.arrow_view || viewId == R.id.name_view) {
            /*切换选择模式*/
            toggleSelection();
        } else if (viewId == R.id.confirm_view) {
            /*完成选择后进入修图界面*/
            openEditor();
        }
    }
}
