package app.media;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;

/**
 * The background publish of a new picture post made on a publisher page (the photo and text post
 * pages, the new-user card): the page's pictures are exported, uploaded and the post sent. It
 * stands as a plain task (as ImagePublishTask3) until its engine ImagePublishTask is built.
 */
public class ImagePublishTask2 extends PublishTask {

    public ImagePublishTask2(UgcPost post, BaseActivity activity) {
        super(post);
    }
}
