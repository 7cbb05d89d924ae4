/*
 * Wraps one FileDownloader download from a URL to a file path and reports the outcome through a
 * callback. start creates and launches the task and records its id, which cancel later uses to
 * clear it.
 */
package app.photoloader;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

public class FileDownloadTask {
    private String url;
    private String savePath;
    private DownloadCallback callback;
    /**
     * Holds the id returned by start; it is 0 until start runs, so a cancel before start passes 0.
     */
    private int downloadId;

    public FileDownloadTask(String url, String savePath, DownloadCallback callback) {
        this.url = url;
        this.savePath = savePath;
        this.callback = callback;

        // The check runs after the fields are set, but a null argument still throws
        // IllegalArgumentException, so no instance is returned.
        if (url == null || savePath == null || callback == null) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * 取消下载任务
     */
    public void cancel() {
        FileDownloader.getImpl()
                .clear(downloadId, savePath);
    }

    public void start() {
        downloadId = FileDownloader.getImpl()
                .create(url)
                .setPath(savePath)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        callback.onSuccess(savePath);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // The Throwable is dropped, so callers only learn that the download
                        // failed.
                        callback.onFailure();
                    }
                }).start();
    }

    public interface DownloadCallback {
        void onSuccess(String localPath);
        void onFailure();
    }
}
