/*
 * Abstract registry of image tasks keyed by string. It uses a ConcurrentHashMap, so lookups and
 * updates may come from different threads. Subclasses decide how a task is built from an
 * ImageRequest.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ImageTaskRegistry {
    public static transient volatile IpChange $ipChange;

    /**
     * ConcurrentHashMap rejects null keys and values, so putTask with either null throws
     * NullPointerException. A later put under the same key replaces the earlier task.
     */
    private ConcurrentHashMap<String, ImageTask> tasks = new ConcurrentHashMap<>();

    public abstract ImageTask createTask(ImageRequest request);

    public ImageTask getTask(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ImageTask) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ltb/gdg;",
                    new Object[]{this, key});
        }
        return tasks.get(key);
    }

    public void putTask(String key, ImageTask imageTask) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ltb/gdg;)V",
                    new Object[]{this, key, imageTask});
            return;
        }
        tasks.put(key, imageTask);
    }

    public void removeTask(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V",
                    new Object[]{this, key});
            return;
        }
        tasks.remove(key);
    }

    /**
     * Does nothing unless $ipChange is set; subclasses may override it.
     */
    public void onTaskUpdate(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V",
                    new Object[]{this, key});
            return;
        }
    }
}
