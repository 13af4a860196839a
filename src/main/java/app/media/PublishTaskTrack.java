/*
 * Wraps a publish task as a tracking record. It picks up the post id when the task content is a
 * UgcPost and marks image and async-edit tasks as not needing tracking. Equality and hashing use
 * the wrapped task's identity, so separately created wrappers of one task compare equal.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;

public class PublishTaskTrack implements ExtendedPublishTrack {
    private PublishTask publishTask;
    private String postId;
    private JSONObject extraData;
    private boolean needsTracking;

    public PublishTaskTrack(PublishTask publishTask) {
        this.publishTask = publishTask;
        if (publishTask.getContent() instanceof UgcPost) {
            postId = ((UgcPost) publishTask.getContent()).getPostId();
        }
        // True only when the task is neither an ImagePublishTask2 nor an AsyncEditPublishTask.
        this.needsTracking = (!(publishTask instanceof ImagePublishTask2) && !(publishTask instanceof AsyncEditPublishTask));
    }

    @Override
    public String getTaskId() {
        return publishTask.getTaskId();
    }

    /**
     * With null input this returns the stored extra data, which may itself be null. Otherwise it
     * merges that data into the caller's object, overwriting equal keys, and returns that same
     * object.
     */
    @Override
    public JSONObject appendData(JSONObject data) {
        if (data == null) {
            return extraData;
        } else {
            if (extraData != null) {
                data.putAll(extraData);
            }
            return data;
        }
    }

    /**
     * Uses reference equality on the task, matching the identityHashCode below, so equal wrappers
     * always hash alike.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && obj instanceof PublishTaskTrack && ((PublishTaskTrack) obj).publishTask == publishTask;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(publishTask);
    }
}
