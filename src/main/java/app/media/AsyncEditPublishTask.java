package app.media;

import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;

/**
 * The async publish of an edit to a post already published, of the given type (2: a video post);
 * the post is the task's content.
 */
public class AsyncEditPublishTask extends PublishTask {
    public final int type;

    public AsyncEditPublishTask(UgcPost post) {
        this(post, 0);
    }

    public AsyncEditPublishTask(UgcPost post, int type) {
        super(post);
        this.type = type;
    }
}
