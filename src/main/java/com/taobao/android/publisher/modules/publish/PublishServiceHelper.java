package com.taobao.android.publisher.modules.publish;

import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;

import app.core.UgcPostDraftTask;
import app.core.UgcPostUploadTask;

/**
 * What the post page reads of a publish task: its kind and the draft and post ids of the post it
 * publishes.
 */
public class PublishServiceHelper {

    /** A task that saves the post as a draft as it is published. */
    public static boolean isAutoDraftTask(PublishTask task) {
        return task instanceof UgcPostDraftTask;
    }

    /** A task that uploads the post's media before the post is sent. */
    public static boolean isMediaPrepareTask(PublishTask task) {
        return task instanceof UgcPostUploadTask;
    }

    public static String getPublishPostId(PublishTask task) {
        UgcPost post = postOf(task);
        return post == null ? null : post.getPostId();
    }

    public static String getDraftBizName(PublishTask task) {
        UgcPost post = postOf(task);
        return post == null ? null : post.getDraftBizId();
    }

    public static String getDraftId(PublishTask task) {
        UgcPost post = postOf(task);
        return post == null ? null : post.getDraftId();
    }

    public static String getDraftType(PublishTask task) {
        UgcPost post = postOf(task);
        return post == null ? null : post.getDraftType();
    }

    private static UgcPost postOf(PublishTask task) {
        return task != null && task.getPublishData() instanceof UgcPost ? (UgcPost) task.getPublishData() : null;
    }
}
