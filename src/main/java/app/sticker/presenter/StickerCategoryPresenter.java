/*
 * Drives the sticker list of one StickerCategory, using the category's status to decide whether to
 * read its stickers or fetch them first. When load() finds status 2, it runs StickerPackTask for
 * remote categories or StickerListTask for local ones. Any other status starts a zip download; the
 * zip is unzipped beside itself, the category gets status 2 with that folder as its local path,
 * the zip is deleted and remote stickers are loaded. A failed network check, download or unzip
 * sets status 1, clears the local path and hides the content.
 */
package app.sticker.presenter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.leo618.zip.IZipCallback;
import com.leo618.zip.ZipManager;
import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.Sticker;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.StickerCategory;
import com.valrerex.musicvideomaker.photomodule.sticker.bean.StickerTime;
import com.valrerex.musicvideomaker.rating.RatingToUnlockDialog;

import java.io.File;
import java.util.List;
import java.util.UUID;

import app.photoloader.FileDownloadTask;
import app.storage.StorePaths;
import app.task.AsyncTaskWrapper;
import app.util.AppPreferences;
import app.util.CrashReporter;
import app.util.NetworkUtils;
import stickers.StickerPaths;
import velrevex.StickerListTask;
import velrevex.StickerPackTask;
import stickerview.StickerListView;
import stickerevent.DrawableStickerEvent;

public class StickerCategoryPresenter {

  /**
   * Main-looper handler that delays the zip cleanup and reload after unzipping by 100 ms.
   */
  private Handler handler;
  private StickerListView view;
  /**
   * Non-null from the moment a download starts until it fails, its unzip finishes, or it is
   * cancelled.
   */
  private FileDownloadTask downloadTask;
  private StickerCategory category;
  private StickerPackTask stickerLoader;
  private StickerListTask localStickerLoader;
  /**
   * Listener for the pack loader: after showing the stickers it sets the lock from the stored
   * rating answer and the category type. For example, type 0 with no rating shows the lock
   * (VISIBLE), while type 1, or any type after a rating, hides it (INVISIBLE).
   */
  private AsyncTaskWrapper.Listener<List<Sticker>> stickerListCallback =
      new AsyncTaskWrapper.Listener<List<Sticker>>() {
        @Override
        public void onResult(List<Sticker> stickers) {
          view.showStickers(stickers);
          boolean visible =
              AppPreferences.getInstance().isRatingToUnlockDialogYesClicked();
          // The lock stays shown until the user has rated, except for type 1 categories.
          if (!visible && category.getType() != 1) {
            view.setLockVisibility(View.VISIBLE);
          } else {
            view.setLockVisibility(View.INVISIBLE);
          }
        }
      };
  /**
   * Listener for local stickers; it shows them and leaves the lock state untouched.
   */
  private AsyncTaskWrapper.Listener<List<Sticker>> plainListCallback =
      new AsyncTaskWrapper.Listener<List<Sticker>>() {
        @Override
        public void onResult(List<Sticker> stickers) {
          view.showStickers(stickers);
        }
      };

  /**
   * Each presenter wires one loader per source to its listener once, and every later load reuses
   * those loaders.
   */
  public StickerCategoryPresenter(StickerListView view, StickerCategory category) {
    this.view = view;
    this.category = category;
    stickerLoader = new StickerPackTask();
    stickerLoader.setListener(stickerListCallback);
    localStickerLoader = new StickerListTask();
    localStickerLoader.setListener(plainListCallback);
    handler = new Handler(Looper.getMainLooper());
  }

  /**
   * Pausing drops a running download without changing the category's status, so unless it was
   * already 2 the next load() downloads again.
   */
  public void onPause() {
    cancelDownload();
  }

  private void loadLocalStickers() {
    // A request made while the previous run is not finished is dropped rather than queued.
    if (!localStickerLoader.isFinished()) return;
    localStickerLoader.execute(category);
  }

  private void loadRemoteStickers() {
    if (!stickerLoader.isFinished()) return;
    stickerLoader.execute(category);
  }

  public void load() {
    // Status 2: the sticker pack is downloaded and unpacked.
    if (category.getStatus() == 2) {
      // Remote categories go through the pack loader, which also updates the lock; local ones go
      // through the plain list loader.
      if (category.isRemote()) {
        loadRemoteStickers();
      } else {
        loadLocalStickers();
      }
    } else {
      downloadSticker();
    }
  }

  /**
   * Shared failure path for a failed download, a missing zip or a failed unzip. It resets the
   * category to status 1 with an empty local path, so the next load() starts a fresh download.
   */
  private void onDownloadFailed() {
    Toast.makeText(MusicVideoMakerApplication.getInstance(),
        R.string.download_failed, Toast.LENGTH_SHORT).show();
    downloadTask = null;
    category.setLocalPath("");
    category.setStatus(1);
    view.hideContent();
  }

  /**
   * Marks the category ready with the unzip folder as its path. After 100 ms on the main thread it
   * deletes the zip and reloads, but only if the view is still active.
   */
  private void onUnzipped(File stickerFile, String stickerStorePath) {
    downloadTask = null;
    category.setLocalPath(stickerStorePath);
    category.setStatus(2);
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // A failure while deleting the zip is reported, not thrown, so the reload below still
        // runs.
        try {
          if (stickerFile.exists()) stickerFile.delete();
        } catch (Throwable ex) {
          CrashReporter.reportException(ex);
        }
        // After unzipping, the stickers are always read through the pack loader, whatever isRemote
        // returns.
        if (view.isActive()) loadRemoteStickers();
      }
    }, 100);
  }

  private void downloadSticker() {
    // Without a network the category is reset exactly as on a failed download, and no task is
    // created.
    if (!NetworkUtils.isNetworkAvailable()) {
      Toast.makeText(MusicVideoMakerApplication.getInstance(), R.string.network_error,
          Toast.LENGTH_SHORT).show();
      category.setLocalPath("");
      category.setStatus(1);
      view.hideContent();
      return;
    }
    view.showLoading();
    // Any earlier download is cancelled before the new task replaces it, so at most one runs per
    // presenter.
    cancelDownload();
    String url = category.getUrl();
    // Type 1 categories keep their zip under StorePaths and all others under StickerPaths; both
    // use the category id and the file name sticker.zip.
    String filePath = 1 == category.getType() ?
        StorePaths.stickerFilePath(category.getId(), "sticker.zip") :
        StickerPaths.getStickerFilePath(category.getId(), "sticker.zip");
    downloadTask = new FileDownloadTask(url, filePath, new FileDownloadTask.DownloadCallback() {
      @Override
      public void onFailure() {
        onDownloadFailed();
      }

      @Override
      public void onSuccess(String path) {
        unzipSticker(path);
      }
    });
    downloadTask.start();
  }

  private void unzipSticker(String zipPath) {
    final File stickerFile = new File(zipPath);
    // A success callback whose file no longer exists is handled like a failed download.
    if (!stickerFile.exists()) {
      onDownloadFailed();
      return;
    }
    // The archive unpacks into the folder that holds the zip, and that folder becomes the
    // category's local path.
    final String stickerStorePath = stickerFile.getParentFile().getAbsolutePath();
    ZipManager.unzip(zipPath, stickerStorePath, new IZipCallback() {
      @Override
      public void onStart() {
      }

      @Override
      public void onProgress(int progress) {
      }

      @Override
      public void onFinish(boolean success) {
        if (success) {
          onUnzipped(stickerFile, stickerStorePath);
        } else {
          onDownloadFailed();
        }
      }
    });
  }

  public void cancelDownload() {
    // Does nothing when no download is running; otherwise it cancels the task and clears the
    // field, so a repeat call is a no-op.
    if (null != downloadTask) {
      downloadTask.cancel();
      downloadTask = null;
    }
  }

  /**
   * A null sticker is ignored. Otherwise the sticker path is loaded as a bitmap and posted with a
   * new StickerTime spanning 0 to 100; unlike emojis, no size is set on the event.
   */
  public void addSticker(Sticker sticker) {
    if (null == sticker) return;
    String path = sticker.getPath();
    final StickerTime stickerTime = new StickerTime();
    stickerTime.setId(UUID.randomUUID().toString());
    stickerTime.setPath(path);
    stickerTime.setStartTime(0.0f);
    stickerTime.setEndTime(100.0f);
    Glide.with(view.getContext())
        .asBitmap()
        .load(path)
        .into(new SimpleTarget<Bitmap>() {
          @Override
          public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
            BitmapDrawable drawable = new BitmapDrawable(view.getContext().getResources(), bitmap);
            DrawableStickerEvent event = new DrawableStickerEvent();
            event.setDrawable(drawable);
            event.setStickerTime(stickerTime);
            event.post();
          }
        });
  }

  /**
   * Once the dialog reports an unlock, the lock is hidden 3000 ms later on the main thread; the
   * stickers are not reloaded.
   */
  public void showRatingDialog() {
    new RatingToUnlockDialog(view.getContext())
        .setUnlockCallback(new RatingToUnlockDialog.UnlockCallback() {
          @Override
          public void onUnlocked() {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
              @Override
              public void run() {
                view.setLockVisibility(View.INVISIBLE);
              }
            }, 3000);
          }
        }).show();
  }
}
