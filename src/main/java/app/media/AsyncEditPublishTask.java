package app.media;

import com.taobao.android.publisher.base.data.UgcPost;

/**
 * The async publish of an edit to a post already published, of the given type (2: a video post);
 * the post is the task's content, published by the video engine.
 */
public class AsyncEditPublishTask extends VideoPublishTask {

    public AsyncEditPublishTask(UgcPost post) {
        super(post);
    }

    public AsyncEditPublishTask(UgcPost post, int type) {
        super(post, type);
    }
}
