package tb;

import java.util.ArrayList;
import java.util.List;

/**
 * The interact picker's open screens (written from its callers): each registers while it is open;
 * when the pick is handed back (finishPublish) every one of them is asked to close.
 */
public class PublishManager2 {

    private static final PublishManager2 INSTANCE = new PublishManager2();

    private final List<FinishCallback> callbacks = new ArrayList<>();

    public static PublishManager2 getInstance() {
        return INSTANCE;
    }

    public synchronized void register(FinishCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void unregister(FinishCallback callback) {
        callbacks.remove(callback);
    }

    public void finishPublish() {
        List<FinishCallback> open;
        synchronized (this) {
            open = new ArrayList<>(callbacks);
        }
        for (FinishCallback callback : open) {
            callback.onFinishRequested();
        }
    }
}
