// Replacement for the AdvancedAsyncTask library (not served): runs doInBackground on an executor
// and delivers onPreExecute, progress and the result on the main thread.
package net.sjava.advancedasynctask;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class AdvancedAsyncTask<P, G, R> {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile AdvancedAsyncTaskStatus status = AdvancedAsyncTaskStatus.PENDING;

    private volatile boolean cancelled;

    private Future<?> future;

    public static Executor getThreadPoolExecutor() {
        return POOL;
    }

    protected abstract R doInBackground(P... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(R result) {
    }

    protected void onProgressUpdate(G... values) {
    }

    protected final void publishProgress(final G... values) {
        MAIN.post(() -> {
            if (!cancelled) onProgressUpdate(values);
        });
    }

    @SafeVarargs
    public final AdvancedAsyncTask<P, G, R> executeOnExecutor(Executor executor, final P... params) {
        status = AdvancedAsyncTaskStatus.RUNNING;
        onPreExecute();
        Runnable work = () -> {
            final R result = doInBackground(params);
            MAIN.post(() -> {
                status = AdvancedAsyncTaskStatus.FINISHED;
                if (!cancelled) onPostExecute(result);
            });
        };
        if (executor instanceof ExecutorService) {
            future = ((ExecutorService) executor).submit(work);
        } else {
            executor.execute(work);
        }
        return this;
    }

    public boolean cancel(boolean mayInterrupt) {
        cancelled = true;
        if (future != null) future.cancel(mayInterrupt);
        return true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public AdvancedAsyncTaskStatus getStatus() {
        return status;
    }
}
