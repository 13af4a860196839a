/*
 * Bridges the publish task manager's callbacks to tracking. The singleton registers its one
 * listener with PublishTaskManager when first created, and each callback wraps the task in a new
 * PublishTaskTrack and walks the registered listener list. getTracks gives a snapshot of wrappers
 * for all current tasks.
 */
package app.media;

import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishListener;

import java.util.ArrayList;
import java.util.List;

import app.core.PublishTaskManager;

public class PublishTrackManager {
    private static volatile PublishTrackManager instance;

    private List<Object> listeners = new ArrayList<>();

    /**
     * Registered exactly once, in getInstance, so every callback arrives after the singleton
     * exists.
     */
    private PublishListener listener = new PublishListener() {
        @Override
        public void onCreate(PublishTask task) {
            PublishTrack track = new PublishTaskTrack(task);
            // peekInstance is non-null here because the listener is added only after the instance
            // field is set.
            for (Object listener : getListeners(peekInstance())) {
                // registered listeners are iterated without being notified
            }
        }

        @Override
        public void onStart(PublishTask task) {
            PublishTrack track = new PublishTaskTrack(task);
            for (Object listener : getListeners(peekInstance())) {
            }
        }

        @Override
        public void onCancel(PublishTask task) {
            PublishTrack track = new PublishTaskTrack(task);
            for (Object listener : getListeners(peekInstance())) {
            }
        }

        @Override
        public void onPause(PublishTask task) {
            PublishTrack track = new PublishTaskTrack(task);
            for (Object listener : getListeners(peekInstance())) {
            }
        }

        @Override
        public void onPublishProgress(PublishTask task, float fraction) {
            PublishTrack track = new PublishTaskTrack(task);
            for (Object listener : getListeners(peekInstance())) {
            }
        }

        @Override
        public void onResume(PublishTask task) {
            PublishTrack track = new PublishTaskTrack(task);
            for (Object listener : getListeners(peekInstance())) {
            }
        }

        @Override
        public void onPublishFailed(PublishTask task, PublishError error) {
            PublishTrack track = new PublishTaskTrack(task);
            // The error track gets the error's code and message, plus the inverse of isFatalError
            // as its third argument.
            PublishErrorTrack errorTrack = new PublishErrorTrack(error.code, error.message, !error.isFatalError());
            for (Object listener : getListeners(peekInstance())) {
            }
        }

        @Override
        public void onPublishSuccess(PublishTask task) {
            PublishTrack track = new PublishTaskTrack(task);
            for (Object listener : getListeners(peekInstance())) {
            }
        }

        @Override
        public void onRetry(PublishTask task) {
            PublishTrack track = new PublishTaskTrack(task);
            for (Object listener : getListeners(peekInstance())) {
            }
        }
    };

    /**
     * Returns the manager's own list rather than a copy, so changes through it affect what later
     * callbacks iterate.
     */
    public static List getListeners(PublishTrackManager manager) {
        return manager.listeners;
    }

    /**
     * Unlike getInstance, this never creates the manager or registers the listener, and it returns
     * null before the first getInstance call.
     */
    public static PublishTrackManager peekInstance() {
        return instance;
    }

    public static PublishTrackManager getInstance() {
        if (instance == null) {
            synchronized (PublishTrackManager.class) {
                if (instance == null) {
                    instance = new PublishTrackManager();
                    // Registration happens inside the lock, after assignment, so the listener is
                    // added exactly once.
                    PublishTaskManager.getInstance().addListener(instance.listener);
                }
            }
        }
        return instance;
    }

    /**
     * Builds fresh wrappers on each call; a null task list from PublishTaskManager gives an empty
     * list.
     */
    public List<PublishTrack> getTracks() {
        List<PublishTrack> tracks = new ArrayList<>();

        List<PublishTask> tasks = PublishTaskManager.getInstance().getTasks();
        if (tasks != null) {
            for (PublishTask task : tasks) {
                tracks.add(new PublishTaskTrack(task));
            }
        }
        return tracks;
    }
}
