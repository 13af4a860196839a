package com.taobao.android.publisher.modules.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.publish.video.IHomeVideoPublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UgcPublishPreEntryActivityTest {

    private static Intent openEntry(String link) {
        Application app = RuntimeEnvironment.getApplication();
        Nav.from(app).toUri(link);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(UgcPublishPreEntryActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        UgcPublishPreEntryActivity entry = Robolectric.buildActivity(UgcPublishPreEntryActivity.class, intent).setup().get();
        assertTrue(entry.isFinishing());
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** The panel-less entry link opens the post page of its contentType with the link's post. */
    @Test
    public void theEntryLinkOpensTheVideoPostPageWithTheLinksGroupAndTag() {
        Intent next = openEntry("http://m.shop.example/studio/publishPanelEntry?contentType=video"
                + "&groupId=7&groupName=kitchen&tagId=3&tagName=sofa&content=a%5Cnb");
        assertTrue(next.getDataString(), next.getDataString().startsWith("http://m.shop.example/ihome/flipped_video_postdescription.html"));
        assertEquals("false", next.getData().getQueryParameter("showCamera"));
        assertEquals(IHomeVideoPublishActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        UgcPost post = next.getParcelableExtra("ugc_post");
        assertEquals("2", post.getPostType());
        assertEquals("7", post.getCircleId());
        assertEquals("a\nb", post.getContent());
        // a complete tag is the last rule that names where the post comes from
        assertEquals("extra_post_tag", post.getFrom());
        assertEquals("sofa", post.getPostTagList().get(0).getTagName());
    }

    /** Without a known contentType the post is a text post, which goes to the picture-and-text post page. */
    @Test
    public void anUnknownContentTypeMakesATextPost() {
        Intent next = openEntry("http://m.shop.example/studio/publishPanelEntry?contentType=poll");
        assertTrue(next.getDataString(), next.getDataString().startsWith("http://m.shop.example/ihome/flipped_postdescription.html"));
        assertEquals(null, next.getData().getQueryParameter("showCamera"));
        assertEquals("10", ((UgcPost) next.getParcelableExtra("ugc_post")).getPostType());
    }
}
