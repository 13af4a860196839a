package app.media;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPost;

/**
 * The background publish of a new picture post made on a publisher page (the photo and text post
 * pages, the new-user card): the page's pictures are uploaded and the post sent, by the post
 * pages' engine PostPublishTask (the export of ImagePublishTask, its later engine, is not built).
 */
public class ImagePublishTask2 extends PostPublishTask {

    public ImagePublishTask2(UgcPost post, BaseActivity activity) {
        super(post, activity);
    }
}
