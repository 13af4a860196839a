package com.taobao.homeai.tag.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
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

/** The tag page, opened from its link: the tag's header over its recommend and new tabs. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (its package instrumented too): the requester singleton keeps the shadow it was made with
@Config(shadows = TagContentActivityTest.HeaderGateway.class,
        instrumentedPackages = {"com.taobao.android.cmykit.liquid.network", "com.taobao.homeai.tag.ui"})
public class TagContentActivityTest {

    /** The TAC gateway: answers the tag header (2019082801) for tag 5, a failure for any other tag; the feeds stay pending. */
    @Implements(MtopRequester.class)
    public static class HeaderGateway {
        @RealObject
        private MtopRequester requester;

        @Implementation
        protected void sendWithStrategy(HashMap data, NetStrategy strategy, String requestFlagValue) {
            if (!"2019082801".equals(requester.msCode)) {
                return;
            }
            // answered on a later turn of the main looper, as the network answers
            new Handler(Looper.getMainLooper()).post(() -> answer(requestFlagValue));
        }

        private void answer(String requestFlagValue) {
            IHomeTacRequest request = new IHomeTacRequest(requester.msCode, "1.0", false);
            if ("5".equals(requestFlagValue)) {
                requester.listener.onRequestSuccess(request,
                        "{\"extra\":{\"tagId\":\"5\",\"displayName\":\"Sofas\",\"articleCountStr\":\"42 动态\","
                                + "\"followed\":true,\"showShareIcon\":true,\"status\":0,"
                                + "\"tagPromoterName\":\"Ann\",\"tagPromoterClickUrl\":\"ihome://m.ihome.com/user\"},\"data\":[]}", false);
            } else {
                requester.listener.onRequestFailure(request, "FAIL_SYS", false);
            }
        }
    }

    private TagContentActivity open(String link) {
        // the feeds' loading animation loops; frames come only when the test moves the clock
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        assertEquals(TagContentActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        intent.setClass(RuntimeEnvironment.getApplication(), TagContentActivity.class);
        TagContentActivity page = Robolectric.buildActivity(TagContentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void theLinkShowsTheTagsHeaderOverItsTwoTabs() {
        TagContentActivity page = open("ihome://m.ihome.com/tagContent?tagId=5&tagName=Sofa");

        assertEquals(2, ((ExTabLayout) page.findViewById(R.id.tabLayout)).getTabCount());
        assertEquals("Sofas", ((TextView) page.findViewById(R.id.tag_content_title)).getText().toString());
        assertEquals("#Sofas", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("42 动态", ((TextView) page.findViewById(R.id.tag_content_subtitle)).getText().toString());
        assertEquals("已关注", ((TextView) page.findViewById(R.id.follow_btn)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.lt_admin_container).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.error_view).getVisibility());
        // the tabs keep their own text views
        assertTrue(((ExTabLayout) page.findViewById(R.id.tabLayout)).getTabAt(0).getCustomView() instanceof TextView);
    }

    @Test
    public void aFailedHeaderShowsTheErrorView() {
        TagContentActivity page = open("http://m.app.example/tagContent?tagId=6");
        assertTrue(page.findFragment(TagContentFragment.class).getView().isShown());

        assertEquals(View.VISIBLE, page.findViewById(R.id.error_view).getVisibility());
    }
}
