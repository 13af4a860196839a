package app.media;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPost;

/**
 * The background publish of a new picture post made on a publisher page (the photo and text post
 * pages, the new-user card): the page's pictures are exported, uploaded and the post sent.
 */
public class ImagePublishTask2 extends ImagePublishTask {

    public ImagePublishTask2(UgcPost post, BaseActivity activity) {
        super(post, activity);
    }
}
