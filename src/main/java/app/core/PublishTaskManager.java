/*
 * Forwards each call unchanged to the PublishTaskCenter singleton, giving callers one access point
 * for adding, looking up, removing, retrying and cancelling publish tasks, managing listeners, and
 * passing on network changes and release. It holds no state beyond its own instance, so callers of
 * either class see the same tasks and listeners.
 */
package app.core;

import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTaskCenter;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTaskListener;

import java.util.List;

public class PublishTaskManager {

    /**
     * Created eagerly when the class loads.
     */
    private static PublishTaskManager instance = new PublishTaskManager();

    private PublishTaskManager() {
    }

    public static PublishTaskManager getInstance() {
        if (instance == null) {
            synchronized (PublishTaskManager.class) {
                if (instance == null) {
                    instance = new PublishTaskManager();
                }
            }
        }
        return instance;
    }

    public void clearTasks() {
        PublishTaskCenter.getInstance().clearTasks();
    }

    public List<PublishTask> getTasks() {
        return PublishTaskCenter.getInstance().getTasks();
    }

    public boolean removeTask(PublishTask task) {
        return PublishTaskCenter.getInstance().removeTask(task);
    }

    public boolean removeTask(String id) {
        return PublishTaskCenter.getInstance().removeTask(id);
    }

    /** Drops the task: the center's listeners are told it was cancelled. */
    public boolean cancelTask(String id) {
        // Makes the same call as removeTask(String), and returns the center's result.
        return PublishTaskCenter.getInstance().removeTask(id);
    }

    public boolean retryTask(String id) {
        return PublishTaskCenter.getInstance().retryTask(id);
    }

    public PublishTask getTaskById(String id) {
        return PublishTaskCenter.getInstance().getTask(id);
    }

    public boolean hasTask(String id) {
        return PublishTaskCenter.getInstance().hasTask(id);
    }

    public PublishTask addTask(PublishTask task) {
        return PublishTaskCenter.getInstance().addTask(task);
    }

    /**
     * Callers report the connectivity change; this class does not detect it itself.
     */
    public void onNetworkChanged() {
        PublishTaskCenter.getInstance().onNetworkChanged();
    }

    public boolean addListener(PublishTaskListener listener) {
        return PublishTaskCenter.getInstance().addListener(listener);
    }

    public boolean removeListener(PublishTaskListener listener) {
        return PublishTaskCenter.getInstance().removeListener(listener);
    }

    public void release() {
        PublishTaskCenter.getInstance().release();
    }
}
