package app.core;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The streamed upload connection (made by a BooleanTaskType; ChunkHandler is the same connection
 * for a KeyValueTaskType). No upload server is reached in this build, so it never becomes ready and
 * each frame written ends as a network failure told to its listeners, as the upload SDK's entry does.
 */
public class StreamHandler implements Connection2 {

    private final com.uploader.implement.c config;
    private final TaskType type;
    private final CopyOnWriteArrayList<TaskCallback> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean done;

    public StreamHandler(com.uploader.implement.c config, TaskType type) {
        this.config = config;
        this.type = type;
    }

    @Override
    public void addListener(TaskCallback taskCallback) {
        if (taskCallback != null) {
            listeners.add(taskCallback);
        }
    }

    @Override
    public TaskType getType() {
        return type;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return done;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void writeData(ProtocolData protocolData, int i) {
        done = true;
        RetryableError error = new RetryableError("NETWORK_ERROR", null, "no upload server", false);
        for (TaskCallback listener : listeners) {
            listener.onError(this, error);
        }
    }
}
