package app.photoloader;

import com.liulishuo.filedownloader.a_2;
import com.liulishuo.filedownloader.m_2;
import com.liulishuo.filedownloader.q_2;

/**
 * Wraps one download of url to savePath and reports the outcome through a callback.
 */
public class FileDownloadTask {
    private String url;
    private String savePath;
    private DownloadCallback callback;
    private int downloadId;

    public FileDownloadTask(String url, String savePath, DownloadCallback callback) {
        this.url = url;
        this.savePath = savePath;
        this.callback = callback;

        // The throw aborts construction, so no instance ever holds a null argument.
        if (url == null || savePath == null || callback == null) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * 取消下载任务
     */
    public void cancel() {
        // downloadId stays 0 until start() has been called.
        q_2.e()
                .c(downloadId, savePath);
    }

    public void start() {
        // Keeps the id from start() so cancel() addresses this same download.
        downloadId = q_2.e()
                .d(url)
                .s(savePath)
                .P(new m_2() {
                    @Override
                    protected void b(a_2 task) {
                        // Passes the constructor's save path, not one read back from the task.
                        callback.onSuccess(savePath);
                    }

                    @Override
                    protected void d(a_2 task, Throwable e) {
                        callback.onFailure();
                    }
                }).start();
    }

    public interface DownloadCallback {
        void onSuccess(String localPath);
        void onFailure();
    }
}
