package app.media;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPost;

/**
 * The background publish of a new picture post made on a publisher page (the photo and text post
 * pages, the new-user card), by the picture engine ImagePublishTask: the pictures exported with
 * their edits, uploaded, the post sent.
 */
public class ImagePublishTask2 extends ImagePublishTask {

    public ImagePublishTask2(UgcPost post, BaseActivity activity) {
        super(post, activity);
    }
}
