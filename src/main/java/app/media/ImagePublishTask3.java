package app.media;

import android.app.Activity;

import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;

/**
 * The async publish of an edit to an image post, started from the editor screen; the post is the
 * task's content.
 */
public class ImagePublishTask3 extends PublishTask {

    public ImagePublishTask3(UgcPost post, Activity activity) {
        super(post);
    }
}
