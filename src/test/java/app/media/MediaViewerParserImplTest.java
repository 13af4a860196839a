package app.media;

import static org.junit.Assert.assertEquals;

import com.taobao.android.community.biz.imageviewer.data.MediaPostModel;
import com.taobao.android.community.biz.imageviewer.data.MediaViewerModel;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaViewerParserImplTest {

    @Test
    public void aPostWithoutTagsKeepsItAndTheFollowingPosts() {
        MediaViewerModel model = new MediaViewerParserImpl().parse("{\"postIndex\":\"0\",\"postModel\":["
                + "{\"postId\":\"1\",\"pics\":[{\"image\":\"a.jpg\"}]},"
                + "{\"postId\":\"2\",\"postTags\":[],\"pics\":[{\"image\":\"b.jpg\"}]}]}");

        List<MediaPostModel> posts = model.getContent().getPosts();
        assertEquals(2, posts.size());
        assertEquals("2", posts.get(1).getPostId());
    }

    @Test
    public void anAnchorWithANonNumericPositionKeepsTheImages() {
        MediaViewerModel model = new MediaViewerParserImpl().parse("{\"postIndex\":\"0\",\"postModel\":["
                + "{\"postId\":\"1\",\"postTags\":[],\"pics\":["
                + "{\"image\":\"a.jpg\",\"anchors\":[{\"id\":\"t\",\"posX\":\"left\",\"posY\":\"0.5\"}]},"
                + "{\"image\":\"b.jpg\"}]}]}");

        MediaPostModel post = model.getContent().getPosts().get(0);
        assertEquals(2, post.getMediaList().size());
        assertEquals(0.5f, post.getMediaList().get(0).getTags().get(0).posY, 0f);
    }
}
