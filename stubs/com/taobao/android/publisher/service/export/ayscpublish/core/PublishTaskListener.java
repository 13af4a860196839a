// Stand-in for the publisher SDK's task listener (com.taobao.android.publisher.service.export.ayscpublish.core.PublishTaskListener): told of each step of every publish task in the task center.
package com.taobao.android.publisher.service.export.ayscpublish.core;

public interface PublishTaskListener {

    void onCreate(PublishTask task);

    void onStart(PublishTask task);

    void onPublishProgress(PublishTask task, float progress);

    void onPublishSuccess(PublishTask task);

    void onPublishFailed(PublishTask task, PublishError error);

    void onPause(PublishTask task);

    void onResume(PublishTask task);

    void onRetry(PublishTask task);

    void onCancel(PublishTask task);
}
