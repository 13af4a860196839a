// Stand-in for the publisher SDK's task listener (com.taobao.android.publisher.service.export.ayscpublish.core.PublishTaskListener): told of each step of every publish task in the task center. The app's listeners name the same events in the forms of several SDK versions, so each event is told under each of its names, and a listener overrides the ones it reads.
package com.taobao.android.publisher.service.export.ayscpublish.core;

public interface PublishTaskListener {

    /** A task was added to the center. */
    default void onCreate(PublishTask task) {
    }

    default void onTaskCreate(PublishTask task) {
    }

    default void onTaskAdded(PublishTask task) {
    }

    /** A run of the task began. */
    default void onStart(PublishTask task) {
    }

    default void onTaskStarted(PublishTask task) {
    }

    default void onPublishStart(PublishTask task) {
    }

    default void onTaskStart(PublishTask task) {
    }

    default void onPublishProgress(PublishTask task, float progress) {
    }

    default void onTaskProgress(PublishTask task, float progress) {
    }

    default void onProgress(PublishTask task, float progress) {
    }

    /** The task's pictures are all uploaded. */
    default void onUploadSuccess(PublishTask task) {
    }

    default void onPublishSuccess(PublishTask task) {
    }

    default void onTaskSucceeded(PublishTask task) {
    }

    default void onSuccess(PublishTask task) {
    }

    default void onPublishFailed(PublishTask task, PublishError error) {
    }

    default void onPublishRetry(PublishTask task) {
    }

    default void onPublishCancel(PublishTask task) {
    }

    default void onPublishRemoved(PublishTask task) {
    }

    default void onPublishPause(PublishTask task) {
    }

    default void onPublishResume(PublishTask task) {
    }

    default void onTaskFailed(PublishTask task, PublishError error) {
    }

    default void onError(PublishTask task, PublishError error) {
    }

    default void onPause(PublishTask task) {
    }

    default void onTaskPaused(PublishTask task) {
    }

    default void onTaskPause(PublishTask task) {
    }

    default void onResume(PublishTask task) {
    }

    default void onTaskResumed(PublishTask task) {
    }

    default void onTaskResume(PublishTask task) {
    }

    /** The task is waiting to run again. */
    default void onRetry(PublishTask task) {
    }

    default void onTaskWaiting(PublishTask task) {
    }

    default void onTaskRetry(PublishTask task) {
    }

    /** The task was removed before it ended. */
    default void onCancel(PublishTask task) {
    }

    default void onTaskCancelled(PublishTask task) {
    }

    default void onTaskRemoved(PublishTask task) {
    }

    default void onTaskCanceled(PublishTask task) {
    }

    /** The task ended (published or failed) and left the center. */
    default void onTaskDestroy(PublishTask task) {
    }

    /** As onTaskDestroy: the task ended (published or failed). */
    default void onComplete(PublishTask task) {
    }

    default void onTaskFinished(PublishTask task) {
    }
}
