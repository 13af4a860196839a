package app.media;

import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishListener;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;

/**
 * Writes each step of every publish task to the publish log, under the task's id.
 */
public class PublishTaskLogger implements PublishListener {

    private static final String TAG = "PublishTaskLogger";

    @Override
    public void onCreate(PublishTask task) {
        PublishLog.info(TAG, "task[" + task.getTaskId() + "] created");
    }

    @Override
    public void onStart(PublishTask task) {
        PublishLog.info(TAG, "task[" + task.getTaskId() + "] started at " + task.getStage());
    }

    @Override
    public void onPublishSuccess(PublishTask task) {
        PublishLog.info(TAG, "task[" + task.getTaskId() + "] published");
    }

    @Override
    public void onPublishFailed(PublishTask task, PublishError error) {
        PublishLog.error(TAG, "task[" + task.getTaskId() + "] failed at " + task.getStage() + ": " + error);
    }

    @Override
    public void onRetry(PublishTask task) {
        PublishLog.warn(TAG, "task[" + task.getTaskId() + "] retries at " + task.getStage());
    }

    @Override
    public void onCancel(PublishTask task) {
        PublishLog.info(TAG, "task[" + task.getTaskId() + "] cancelled");
    }
}
