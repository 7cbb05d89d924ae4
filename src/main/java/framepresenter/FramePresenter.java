/*
 * Loads the frame list once into the shared EditState cache and serves later requests from there.
 * A clicked frame is downloaded before the view is told about it. Only one download is tracked at
 * a time: a new click or release cancels the one in flight. A frame gets status 2 after a
 * successful download and status 1 after any failure, including having no network.
 */
package framepresenter;

import android.widget.Toast;

import com.valrerex.musicvideomaker.MusicVideoMakerApplication;
import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.photomodule.frame.bean.Frame;

import java.util.List;

import app.frame.FrameLoadTask;
import app.photoloader.FileDownloadTask;
import app.storage.StorePaths;
import app.task.AsyncTaskWrapper;
import app.util.NetworkUtils;
import cache.EditState;
import frameview.FrameView;
import galbelia.BackgroundPage;

/**
 * The frame panel: lists the frames and downloads a store frame's frame.png when it is chosen.
 */
public class FramePresenter {
    private final FrameView view;
    /**
     * One task instance serves the presenter's whole lifetime. reload only re-executes it once it
     * has finished, so reload requests made while a load is running are dropped.
     */
    private final FrameLoadTask loadTask = new FrameLoadTask();
    /**
     * Holds the download in flight, or null. It is cleared in both callbacks and when cancelled.
     */
    private FileDownloadTask downloadTask;

    public FramePresenter(FrameView view) {
        this.view = view;
        loadTask.setListener(new AsyncTaskWrapper.Listener<List<Frame>>() {
            @Override
            public void onResult(List<Frame> frames) {
                // Caches the result in EditState before notifying the view, so loadFrames can
                // serve it from there later.
                EditState.getInstance().setFrames(frames);
                view.onFramesLoaded(frames);
            }
        });
    }

    public void loadFrames() {
        // Cached frames reach the view at once without running a task. Otherwise a reload is
        // attempted, which does nothing while a load is still running.
        if (EditState.getInstance().isFramesLoaded()) {
            view.onFramesLoaded(EditState.getInstance().getFrames());
        } else {
            reload();
        }
    }

    private void reload() {
        if (loadTask.isFinished()) {
            loadTask.execute();
        }
    }

    public void onFrameClicked(final Frame frame) {
        // Cancels any earlier download first, so only the most recently clicked frame can reach
        // onFrameSelected.
        onNoFrameClicked();
        // Without a network no task is created. The frame gets status 1, a toast is shown and the
        // selection is cleared.
        if (!NetworkUtils.isNetworkAvailable()) {
            onDownloadFailed(frame, R.string.network_error);
            return;
        }
        // The target file is frame.png under the store path built from the frame's name.
        downloadTask = new FileDownloadTask(frame.getDownloadUrl(), StorePaths.frameFilePath(frame.getName(), "frame.png"),
                new FileDownloadTask.DownloadCallback() {
                    @Override
                    public void onSuccess(String file) {
                        // Clearing the field here lets onNoFrameClicked find nothing left to
                        // cancel.
                        downloadTask = null;
                        frame.setPath(file);
                        // The path and status are set before the view is called, so
                        // onFrameSelected sees both.
                        frame.setStatus(2);
                        view.onFrameSelected(frame);
                    }

                    @Override
                    public void onFailure() {
                        downloadTask = null;
                        onDownloadFailed(frame, R.string.download_failed);
                    }
                });
        downloadTask.start();
    }

    private void onDownloadFailed(Frame frame, int message) {
        Toast.makeText(MusicVideoMakerApplication.getContext(), message, Toast.LENGTH_SHORT).show();
        frame.setStatus(1);
        view.clearFrameSelection();
    }

    public void onNoFrameClicked() {
        if (downloadTask != null) {
            downloadTask.cancel();
            downloadTask = null;
        }
    }

    /**
     * Only the confirm button reacts, by posting a BackgroundPage event; other ids are ignored.
     */
    public void onClick(int id) {
        if (id == R.id.confirm_view) {
            new BackgroundPage().post();
        }
    }

    /**
     * Both store callbacks bypass the EditState cache and force a fresh load, but they do nothing
     * while a load is already running.
     */
    public void onStoreFrameDownloaded() {
        reload();
    }

    public void onStoreFrameUsed() {
        reload();
    }

    /**
     * Stops both the pending download and the list task.
     */
    public void release() {
        onNoFrameClicked();
        loadTask.cancel();
    }
}
