/*
 * Wraps an AdvancedAsyncTask so subclasses supply only doInBackground, while start, progress and
 * result callbacks go to one optional listener. Each wrapper runs at most one task, because
 * execute cancels the current one first. The listener field is read at callback time, so a
 * listener set after execute still receives later callbacks.
 */
package app.task;

import net.sjava.advancedasynctask.AdvancedAsyncTask;
import net.sjava.advancedasynctask.AdvancedAsyncTaskStatus;

import app.util.CrashReporter;

public abstract class AsyncTaskWrapper<P, R> {

    private Listener<R> listener;

    private AdvancedAsyncTask<P, Integer, R> task;

    public AsyncTaskWrapper() {

    }

    /**
     * Cancels with interruption allowed and drops the reference, so isCancelled and isFinished
     * both report true afterwards.
     */
    public void cancel() {
        try {
            if (this.task != null) {
                this.task.cancel(true);
                this.task = null;
            }
        } catch (Throwable e) {
            CrashReporter.reportException(e);
        }
    }

    public void execute(final P... params) {
        try {
            // Cancelling first keeps one live task per wrapper; the new task runs on the library's
            // shared thread pool executor.
            this.cancel();

            (this.task = new AdvancedAsyncTask<P, Integer, R>() {
                @Override
                protected R doInBackground(P... params) {
                    return AsyncTaskWrapper.this.doInBackground(params);
                }

                @Override
                protected void onPostExecute(final R result) {
                    AsyncTaskWrapper.this.notifyResult(result);
                }

                @Override
                protected void onPreExecute() {
                    AsyncTaskWrapper.this.notifyStart();
                }

                @Override
                protected void onProgressUpdate(Integer... values) {
                    AsyncTaskWrapper.this.notifyProgress(values);
                }
            }).executeOnExecutor(AdvancedAsyncTask.getThreadPoolExecutor(), params);
        } catch (Throwable e) {
            // If creating or starting the task throws, the listener gets onCancelled in place of
            // onStart or onResult.
            this.notifyCancelled();
            CrashReporter.reportException(e);
        }
    }

    protected abstract R doInBackground(P... params);

    /**
     * Also true when no task was ever started or after cancel, since both leave the field null.
     */
    public boolean isCancelled() {
        return (this.task == null || this.task.isCancelled());
    }

    public boolean isFinished() {
        return (this.task == null || AdvancedAsyncTaskStatus.FINISHED == this.task.getStatus());
    }

    protected void notifyCancelled() {
        if (this.listener != null) {
            this.listener.onCancelled();
        }
    }

    protected void notifyResult(R result) {
        if (this.listener != null) {
            this.listener.onResult(result);
        }
    }

    /**
     * Only the first progress value is forwarded; a null or empty array sends nothing.
     */
    protected void notifyProgress(Integer... progress) {
        try {
            if (this.listener != null) {
                if (progress != null && progress.length > 0) {
                    int now = progress[0];
                    this.listener.onProgress(now);
                }
            }
        } catch (Throwable e) {
            CrashReporter.reportException(e);
        }
    }

    protected void notifyStart() {
        if (this.listener != null) {
            this.listener.onStart();
        }
    }

    public void setListener(Listener<R> listener) {
        this.listener = listener;
    }

    /**
     * Only onResult has to be implemented; the other callbacks do nothing by default.
     */
    public static abstract class Listener<R> {

        public abstract void onResult(R result);

        public void onCancelled() {

        }

        public void onProgress(int progress) {

        }

        public void onStart() {

        }
    }
}
