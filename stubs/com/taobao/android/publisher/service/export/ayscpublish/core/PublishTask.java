// Stand-in for the publisher SDK's async publish task (com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask): one publish of a content (a post), known by its local task id, at a stage.
package com.taobao.android.publisher.service.export.ayscpublish.core;

import java.io.Serializable;
import java.util.UUID;

public class PublishTask {
    private final String taskId;
    private final Object content;
    private volatile PublishStage stage = PublishStage.DEFAULT;
    private final long startTime = System.currentTimeMillis();

    public PublishTask(Object content) {
        this(UUID.randomUUID().toString(), content);
    }

    public PublishTask(String taskId, Object content) {
        this.taskId = taskId;
        this.content = content;
    }

    public String getTaskId() {
        return taskId;
    }

    /** What is published (a post). */
    public Object getContent() {
        return content;
    }

    public Object getPublishData() {
        return content;
    }

    public Serializable getData() {
        return content instanceof Serializable ? (Serializable) content : null;
    }

    public Object getPost() {
        return content;
    }

    /** What the task publishes; its engine fills in what the publish gives back (the post's id). */
    public Object getInput() {
        return content;
    }

    public Object getOutput() {
        return content;
    }

    public Serializable getPayload() {
        return getData();
    }

    /** Why the task's last run failed; a task that is not an engine never runs, so has none. */
    public PublishError getError() {
        return null;
    }

    /** Whether the task was published; a task that is not an engine never runs. */
    public boolean isCompleted() {
        return false;
    }

    /** When the task was made (ms), which a publish's cost is counted from. */
    public long getStartTime() {
        return startTime;
    }

    public PublishStage getStage() {
        return stage;
    }

    public void setStage(PublishStage stage) {
        this.stage = stage;
    }
}
