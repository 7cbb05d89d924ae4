/*
 * Routes download message snapshots to one listener. Snapshots implementing IFlowDirectly reach it
 * at once on the calling thread; all others go through a SnapshotRouter built around the same
 * listener. Until setListener gets a non-null listener, or after it gets null, every snapshot is
 * dropped.
 */
package download;

import com.liulishuo.filedownloader.message.IFlowDirectly;
import com.liulishuo.filedownloader.message.MessageSnapshot;

public class SnapshotDispatcher {

    public interface Listener {
        void onMessage(MessageSnapshot snapshot);
    }

    public static SnapshotDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static final class InstanceHolder {
        private static final SnapshotDispatcher INSTANCE = new SnapshotDispatcher();
    }

    public void dispatch(MessageSnapshot snapshot) {
        if (snapshot instanceof IFlowDirectly) {
            if (listener != null) {
                listener.onMessage(snapshot);
            }
        } else {
            if (pool != null) {
                pool.route(snapshot);
            }
        }
    }

    private volatile Listener listener;
    private volatile SnapshotRouter pool;

    public void setListener(Listener listener) {
        this.listener = listener;
        if (listener == null) {
            pool = null;
        }else {
            // Each call builds a new router with five fresh workers.
            pool = new SnapshotRouter(5, listener);
        }
    }
}
