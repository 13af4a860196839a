package com.taobao.homeai.topic.ui.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.cmykit.liquid.network.IHomeTacRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.R;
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

/** The group page, opened by the link the nav processor turns a social-circle page into. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GroupActivityTest.HeaderGateway.class,
        instrumentedPackages = {"com.taobao.android.cmykit.liquid.network"})
public class GroupActivityTest {

    /** The TAC gateway: answers the group header (2020041301); other calls stay pending. */
    @Implements(MtopRequester.class)
    public static class HeaderGateway {
        static String header;

        @RealObject
        private MtopRequester requester;

        @Implementation
        protected void sendWithStrategy(HashMap data, NetStrategy strategy, String requestFlagValue) {
            if ("2020041301".equals(requester.msCode) && "type_group_header".equals(data.get("liquidName"))) {
                requester.listener.onRequestSuccess(new IHomeTacRequest(requester.msCode, "1.0", false), header, false);
            }
        }
    }

    private GroupActivity open(String link) {
        // the feeds' loading animation loops; frames come only when the test moves the clock
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(GroupActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        GroupActivity page = Robolectric.buildActivity(GroupActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void theLinkOpensTheGroupWithItsHeaderOverTheThreeFeeds() {
        HeaderGateway.header = "{\"extra\":{\"groupName\":\"Plants\",\"followerNum\":\"12\",\"totalArticlNum\":\"30\","
                + "\"followed\":\"false\",\"admin\":false,\"groupStatus\":\"0\"},\"data\":[]}";
        GroupActivity page = open("ihome://m.ihome.com/group?groupId=7&tab=all");

        ExTabLayout tabs = page.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("Plants", ((TextView) page.findViewById(R.id.topic_title)).getText().toString());
        // not yet a member: the toolbar offers to follow, the publish button shows
        assertEquals("关注", ((TextView) page.findViewById(R.id.toolbar_edit_btn)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.add_new_feed_btn).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.header_error_view).getVisibility());
    }

    @Test
    public void anAdminOfAClosedGroupSeesTheErrorHeaderAndNoToolbarActions() {
        HeaderGateway.header = "{\"extra\":{\"groupName\":\"Plants\",\"followerNum\":\"12\",\"totalArticlNum\":\"30\","
                + "\"admin\":true,\"groupStatus\":\"50\"},\"data\":[]}";
        GroupActivity page = open("ihome://m.ihome.com/group?groupId=8");

        assertEquals("管理", ((TextView) page.findViewById(R.id.topic_join_btn)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.header_error_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.toolbar_edit_btn).getVisibility());
    }
}
