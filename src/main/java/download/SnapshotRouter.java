/*
 * Spreads snapshots over a fixed set of FlowWorker objects, each backed by its own one-thread
 * executor, so snapshots sharing an id reach the listener in order on one thread. route picks a
 * worker under the workers lock and records the id there; the worker removes it after delivery.
 */
package download;

import com.liulishuo.filedownloader.message.MessageSnapshot;
import com.liulishuo.filedownloader.util.FileDownloadExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class SnapshotRouter {

    private final List<FlowWorker> workers;
    private final SnapshotDispatcher.Listener listener;

    public class FlowWorker {
        /**
         * One entry per snapshot queued or running on this worker, so an id can appear several
         * times; read and written under the workers lock.
         */
        private final List<Integer> ids = new ArrayList<>();
        private final Executor executor;

        public FlowWorker(int index) {
            executor = FileDownloadExecutors.newDefaultThreadPool(1, "Flow-" + index);
        }

        public void trackId(int id) {
            ids.add(id);
        }

        public void dispatch(final MessageSnapshot snapshot) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onMessage(snapshot);
                    synchronized (workers) {
                        // The cast makes List.remove(Object) drop one matching value rather than
                        // the element at that index; the id leaves this worker only once its last
                        // pending snapshot is handled.
                        ids.remove((Integer) snapshot.getId());
                    }
                }
            });
        }
    }

    SnapshotRouter(int workerCount, SnapshotDispatcher.Listener listener) {
        this.listener = listener;
        this.workers = new ArrayList<>();
        for (int i = 0; i < workerCount; i++) {
            this.workers.add(new FlowWorker(i));
        }
    }

    /**
     * Hands the snapshot to the worker already tracking its id, or else to an idle or the least busy worker.
     */
    public void route(final MessageSnapshot snapshot) {
        FlowWorker currentWorker = null;
        try {
            synchronized (workers) {
                final int id = snapshot.getId();
                for (FlowWorker worker : workers) {
                    if (worker.ids.contains(id)) {
                        currentWorker = worker;
                        break;
                    }
                }

                // No worker holds the id, so take the first empty worker, else the one with the
                // fewest ids, ties going to the earlier worker. Example: sizes 3, 1, 1 pick the
                // second worker.
                if (currentWorker == null) {
                    int idSize = 0;
                    for (FlowWorker worker : workers) {
                        if (worker.ids.size() <= 0) {
                            currentWorker = worker;
                            break;
                        } else if (idSize == 0 || worker.ids.size() < idSize) {
                            idSize = worker.ids.size();
                            currentWorker = worker;
                        }
                    }
                }

                currentWorker.trackId(id);
            }
        } finally {
            // Dispatch runs after the lock is released, so submitting to the executor does not
            // hold up other routing calls.
            currentWorker.dispatch(snapshot);
        }
    }
}
