// Stand-in for the publisher SDK's async publish task (com.taobao.android.publisher.service.export.ayscpublish.core.APublishTask): a publish run as ordered steps by the task center; a step that fails ends the run, a retryable failure runs again from that step up to MAX_RETRY_COUNT times, a fatal one (or one past the limit) fails the task and keeps its draft. The engines built on it name its parts in several forms (steps, sub-tasks, stages).
package com.taobao.android.publisher.service.export.ayscpublish.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class APublishTask<T extends Serializable> extends PublishTask {

    public static final int MAX_RETRY_COUNT = 3;

    public final T taskData;
    /** The request id sent with the post: set once when the task is made, so a retry sends the same one. */
    public final long endTime;
    public final long postTime;
    /** When the current run started. */
    public long startTime;
    protected final int flag;

    private final List<Step> steps = new ArrayList<>();
    private volatile PublishError error;
    private volatile boolean cancelled;
    private volatile boolean completed;
    private int retryCount;

    public APublishTask(T data) {
        this(data, 0);
    }

    public APublishTask(T data, int flag) {
        super(data);
        this.taskData = data;
        this.flag = flag;
        this.endTime = System.currentTimeMillis();
        this.postTime = endTime;
    }

    /** A step of the publish; execute answers whether the publish may go on. */
    public abstract class Step {
        public abstract boolean execute();

        public PublishStage getStage() {
            return PublishStage.DEFAULT;
        }

        public boolean cancel() {
            return true;
        }
    }

    public abstract class BasePublishController extends Step {
    }

    public abstract class Stage extends Step {
    }

    public T getData() {
        return taskData;
    }

    public T getContent() {
        return taskData;
    }

    public T getPost() {
        return taskData;
    }

    public T getTarget() {
        return taskData;
    }

    public T getPublishData() {
        return taskData;
    }

    public void addSteps() {
    }

    public void buildSteps() {
    }

    public void createSubTasks() {
    }

    public void addStages() {
    }

    /** Sets the task up before its first run (its steps, its worker). */
    public void init() {
    }

    /** The run is over (interrupted when it was stopped); the engine lets go of what it holds. */
    public void finish(boolean interrupted) {
    }

    /** The task's kind, as the task center logs it. */
    public String getTaskType() {
        return getTaskName();
    }

    public void addStep(Step step) {
        steps.add(step);
    }

    public void addSubTask(Step step) {
        steps.add(step);
    }

    public void addStage(Step step) {
        steps.add(step);
    }

    /** The task's name in the center's log; the engine's class name unless it says otherwise. */
    public String getTaskName() {
        return getClass().getSimpleName();
    }

    public void markStart() {
        startTime = System.currentTimeMillis();
    }

    /** Keeps the post as a draft when the publish fails for good. */
    public void saveDraft() {
    }

    public void createDraft() {
    }

    public float getProgress() {
        return 0f;
    }

    @Override
    public PublishError getError() {
        return error;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    /** Runs the task in the task center: added there, or added again once a run has ended. */
    public void startPublish() {
        PublishTaskCenter.getInstance().addTask(this);
    }

    /** Stops the task: it leaves the task center (whose listeners are told), or stops where it runs. */
    public void cancel() {
        if (!PublishTaskCenter.getInstance().removeTask(this)) {
            stop();
        }
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** The task center, told of what the engine does between its steps. */
    public PublishTaskCenter getCallback() {
        return PublishTaskCenter.getInstance();
    }

    public PublishTaskCenter getPublishContext() {
        return PublishTaskCenter.getInstance();
    }

    /** The run failed; a fatal error is not retried. */
    public void onTaskError(String code, String message, boolean fatal) {
        error = new PublishError(code, message, "ANDROID_SYS_NETWORK_ERROR".equals(code), fatal);
    }

    public void reportFailure(String code, String message, boolean fatal) {
        onTaskError(code, message, fatal);
    }

    public void failTask(String code, String message) {
        onTaskError(code, message, false);
    }

    public void recordFailure(String code, String message) {
        onTaskError(code, message, false);
    }

    public void reportError(String code, String message) {
        onTaskError(code, message, false);
    }

    public void onError(String code, String message) {
        onTaskError(code, message, false);
    }

    public void onError(String code, String message, boolean fatal) {
        onTaskError(code, message, fatal);
    }

    /** Runs the steps in order, from the first not yet passed; called by the task center on its worker. */
    void run(PublishTaskCenter center) {
        if (steps.isEmpty()) {
            init();
            addSteps();
            buildSteps();
            createSubTasks();
            addStages();
        }
        markStart();
        center.onStarted(this);
        int next = 0;
        while (next < steps.size() && !cancelled) {
            Step step = steps.get(next);
            setStage(step.getStage());
            error = null;
            if (step.execute()) {
                next++;
                continue;
            }
            if (cancelled) {
                finish(true);
                return;
            }
            if (error == null) {
                onTaskError("step_failed", "publish step failed", false);
            }
            if (!error.isFatalError() && ++retryCount < MAX_RETRY_COUNT) {
                center.onRetried(this);
                continue;
            }
            if (!error.isFatalError()) {
                onTaskError("exceed_retry_count", error.message, true);
            }
            saveDraft();
            createDraft();
            finish(false);
            center.onFailed(this, error);
            return;
        }
        if (!cancelled) {
            completed = true;
            finish(false);
            center.onSucceeded(this);
        } else {
            finish(true);
        }
    }

    void stop() {
        cancelled = true;
        for (Step step : steps) {
            step.cancel();
        }
    }
}
