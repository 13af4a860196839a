package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taobao.android.publisher.base.data.UgcPost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The publish cost events, tracked with or without the post they belong to. */
@RunWith(RobolectricTestRunner.class)
public class PublishTrackerTest {

    @Test
    public void reportPostCostWithoutPostStillTracksTheCost() {
        HashMap<String, String> params = new HashMap<>();

        PublishTracker.reportPostCost("ImageUploadCost", System.currentTimeMillis(), params, null);

        assertTrue(params.containsKey("cost"));
        assertEquals("ImageUploadCost", params.get("eventName"));
        assertFalse(params.containsKey("postId"));
        assertFalse(params.containsKey("session"));
    }

    @Test
    public void reportPostCostWithPostCarriesItsId() {
        UgcPost post = new UgcPost();
        post.setPostId("42");
        HashMap<String, String> params = new HashMap<>();

        PublishTracker.reportPostCost("ImageMtopCost", System.currentTimeMillis(), params, post);

        assertEquals("42", params.get("postId"));
        assertEquals("ImageMtopCost", params.get("eventName"));
    }
}
