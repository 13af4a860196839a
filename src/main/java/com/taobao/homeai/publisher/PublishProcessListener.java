/*
 * Callbacks that follow a publish job through creation, progress, success, failure with a
 * PublishError, retry and cancel, each receiving the job's PublishProcessModel.
 */
package com.taobao.homeai.publisher;

import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;

public interface PublishProcessListener {

    void onCreate(PublishProcessModel postOrderData);

    void onPublishProgress(PublishProcessModel postOrderData, float progress);

    void onPublishSuccess(PublishProcessModel postOrderData);

    void onPublishFailed(PublishProcessModel postOrderData, PublishError publishError);

    void onRetry(PublishProcessModel postOrderData);

    void onCancel(PublishProcessModel postOrderData);
}
