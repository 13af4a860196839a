package com.taobao.android.publisher.modules.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.homeai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UGCPublishEntryActivityTest {

    private final List<Intent> opened = new ArrayList<>();

    @Before
    public void recordLinks() {
        // the pages after the panel are told apart by their links
        Nav.registerPreprocessor(new Nav.e() {
            @Override
            public boolean beforeNavTo(Intent intent) {
                opened.add(new Intent(intent));
                return true;
            }
        });
    }

    private Intent navigate(String link) {
        Application app = RuntimeEnvironment.getApplication();
        Nav.from(app).toUri(link);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void thePublishEntryLinkOpensThePanelWithItsEntriesAndAPhotoTapGoesToThePicker() {
        Intent intent = navigate("ihome://m.taobao.com/ihome/publishEntry?flpPublishType=0&groupId=7&groupName=kitchen");
        assertNotNull(intent);
        assertEquals(UGCPublishEntryActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        UGCPublishEntryActivity activity = Robolectric.buildActivity(UGCPublishEntryActivity.class, intent).setup().get();
        ViewGroup media = activity.findViewById(R.id.generate_container_ll);
        ViewGroup cameras = activity.findViewById(R.id.camera_container_ll);
        // photo, video, text and the live room; the three cameras
        assertEquals(4, media.getChildCount());
        assertEquals(3, cameras.getChildCount());
        TextView tips = activity.findViewById(R.id.tv_publish_tips);
        assertTrue(tips.getText().length() > 0);

        shadowOf(Looper.getMainLooper()).idle();
        opened.clear();
        activity.findViewById(R.id.publish_entry_image).performClick();
        Intent pick = opened.get(0);
        assertTrue(pick.getDataString(), pick.getDataString().startsWith("http://m.shop.example/app/flipped_mixture_pick.html"));
        UgcPost post = pick.getParcelableExtra("ugc_post");
        assertEquals("1", post.getPostType());
        assertEquals("7", post.getCircleId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEditLinkSkipsThePanelAndOpensThePostPageOfItsType() {
        Intent intent = navigate("http://m.taobao.com/ihome/publishEntry?flpPublishType=2&postId=240914560256");
        opened.clear();
        UGCPublishEntryActivity activity = Robolectric.buildActivity(UGCPublishEntryActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        Intent post = opened.get(0);
        assertTrue(post.getDataString(), post.getDataString().startsWith("http://m.shop.example/ihome/flipped_video_postdescription.html"));
        assertEquals("from_post_detail", ((UgcPost) post.getParcelableExtra("ugc_post")).getFrom());
    }

    @Test
    public void aPhotoLinkWithTheIntroAnimationGoesStraightToThePicker() {
        Intent intent = navigate("ihome://m.taobao.com/ihome/publishEntry?flpPublishType=1&needPlayAnimation=true");
        opened.clear();
        UGCPublishEntryActivity activity = Robolectric.buildActivity(UGCPublishEntryActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(1, opened.size());
        assertTrue(opened.get(0).getDataString(), opened.get(0).getDataString().startsWith("http://m.shop.example/app/flipped_mixture_pick.html"));
    }
}
