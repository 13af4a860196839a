package app.media;

import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;

/**
 * The async publish of a new post of the given type (2: a video post); the post is the task's
 * content.
 */
public class UgcPostPublishTask extends PublishTask {
    public final int type;

    public UgcPostPublishTask(UgcPost post, int type) {
        super(post);
        this.type = type;
    }
}
