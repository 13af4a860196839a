package com.taobao.homeai.topic.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.R;
import com.taobao.android.cmykit.liquid.network.IHomeTacRequest;
import com.taobao.homeai.view.tablayout.ExTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.HashMap;

/** The old topic page: its header cards filled from the group's header request, over its two feed tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TopicActivityTest.HeaderGateway.class,
        instrumentedPackages = {"com.taobao.android.cmykit.liquid.network", "com.taobao.homeai.topic.ui"})
public class TopicActivityTest {

    /** The TAC gateway: answers the group header (2019091200) for a group with a notice and a main admin; other calls stay pending. */
    @Implements(MtopRequester.class)
    public static class HeaderGateway {
        @RealObject
        private MtopRequester requester;

        @Implementation
        protected void sendWithStrategy(HashMap data, NetStrategy strategy, String requestFlagValue) {
            if ("2019091200".equals(requester.msCode)) {
                requester.listener.onRequestSuccess(new IHomeTacRequest(requester.msCode, "1.0", false),
                        "{\"groupName\":\"Plants\",\"groupDesc\":\"green things\",\"followerNum\":\"12\",\"totalArticlNum\":\"30\","
                                + "\"followed\":\"true\",\"admin\":false,\"groupId\":\"7\","
                                + "\"announce\":{\"display\":\"true\",\"content\":\"be kind\"},"
                                + "\"mainAdministrator\":{\"displayName\":\"Ann\",\"avatar\":\"\"}}", false);
            }
        }
    }

    @Test
    public void theHeaderShowsTheGroupItsNoticeAndAdminOverTheTwoTabs() {
        // the feeds' loading animation loops; frames come only when the test moves the clock
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class)
                .setData(Uri.parse("ihome://m.ihome.com/topic?groupId=7&title=Plants"));
        TopicActivity page = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ExTabLayout tabs = page.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("#Plants", ((TextView) page.findViewById(R.id.topic_title)).getText().toString());
        assertEquals("12 成员", ((TextView) page.findViewById(R.id.topic_member_count_info)).getText().toString());
        assertEquals("已加入", ((TextView) page.findViewById(R.id.topic_join_btn)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rt_notice).getVisibility());
        assertEquals("公告：be kind", ((TextView) page.findViewById(R.id.tv_notice)).getText().toString());
        assertEquals("Ann", ((TextView) page.findViewById(R.id.manager_nike)).getText().toString());
    }
}
