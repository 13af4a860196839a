package app.media;

import com.taobao.android.publisher.base.data.UgcPost;

/**
 * The async publish of a new post of the given type (2: a video post); the post is the task's
 * content, published by the video engine.
 */
public class UgcPostPublishTask extends VideoPublishTask {

    public UgcPostPublishTask(UgcPost post, int type) {
        super(post, type);
    }
}
