package app.media;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPost;

import app.core.BaseImagePublishTask;

/**
 * The background publish of a post page's post (a text post's cover, a picture post's pictures):
 * its pictures compressed and uploaded, then the post sent, by the picture engine. published marks
 * the edit of a post already out.
 */
public class PostPublishTask extends BaseImagePublishTask {

    public boolean published;

    public PostPublishTask(UgcPost post) {
        super(post);
    }

    public PostPublishTask(UgcPost post, BaseActivity activity) {
        super(post);
    }
}
