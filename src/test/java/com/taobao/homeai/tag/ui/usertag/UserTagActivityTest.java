package com.taobao.homeai.tag.ui.usertag;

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

import org.junit.Before;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The users who gave themselves a tag: the tag's name over their list. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (its package instrumented too): the requester keeps the shadow it was made with
@Config(shadows = UserTagActivityTest.Gateway.class,
        instrumentedPackages = {"com.taobao.android.cmykit.liquid.network", "com.taobao.homeai.tag.ui.usertag"})
public class UserTagActivityTest {

    /** The TAC gateway: the tag header (2019082801) for tag 5; the users' list as {@link #users} says. */
    @Implements(MtopRequester.class)
    public static class Gateway {
        static final List<String> calls = new ArrayList<>();
        /** The list's reply; null answers a failure. */
        static String users;

        @RealObject
        private MtopRequester requester;

        @Implementation
        protected void sendWithStrategy(HashMap data, NetStrategy strategy, String requestFlagValue) {
            calls.add(requester.msCode);
            // answered on a later turn of the main looper, as the network answers
            new Handler(Looper.getMainLooper()).post(() -> answer(requestFlagValue));
        }

        private void answer(String requestFlagValue) {
            IHomeTacRequest request = new IHomeTacRequest(requester.msCode, "1.0", false);
            if ("2019082801".equals(requester.msCode) && "5".equals(requestFlagValue)) {
                requester.listener.onRequestSuccess(request, "{\"extra\":{\"tagId\":\"5\",\"displayName\":\"Cat people\"}}", false);
            } else if (!"2019082801".equals(requester.msCode) && users != null) {
                requester.listener.onRequestSuccess(request, users, false);
            } else {
                requester.listener.onRequestFailure(request, "FAIL_SYS", false);
            }
        }
    }

    @Before
    public void reset() {
        Gateway.calls.clear();
        Gateway.users = "{\"data\":[],\"page\":{\"hasNextPage\":false}}";
    }

    private UserTagActivity open(String query) {
        // the loading animation loops; frames come only when the test moves the clock
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserTagActivity.class)
                .setData(Uri.parse("ihome://m.ihome.com/userTag?" + query));
        UserTagActivity page = Robolectric.buildActivity(UserTagActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void theTagsNameIsAskedForAndItsUsersListed() {
        UserTagActivity page = open("tagId=5");

        assertEquals("Cat people", ((TextView) page.findViewById(R.id.tag_content_title)).getText().toString());
        assertEquals("Cat people", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        // no one has the tag yet: the empty page
        assertEquals(View.VISIBLE, page.findViewById(R.id.error_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.loading_container).getVisibility());
        // a later failure shows the error view in the same place
        page.findFragment(UserTagDetailFragment.class).showErrorView();
        assertEquals(1, ((android.view.ViewGroup) page.findViewById(R.id.errorView_container)).getChildCount());
    }

    @Test
    public void aNameInTheLinkIsShownWithoutAskingAndAFailedListShowsTheErrorView() {
        Gateway.users = null;
        UserTagActivity page = open("tagId=5&tagName=Dog%20people");
        // the users' list is the detail fragment's, under the tag's header
        assertTrue(page.findFragment(UserTagDetailFragment.class).getView().isShown());

        assertEquals("Dog people", ((TextView) page.findViewById(R.id.tag_content_title)).getText().toString());
        assertEquals(-1, Gateway.calls.indexOf("2019082801"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.error_view).getVisibility());
        assertEquals(1, ((android.view.ViewGroup) page.findViewById(R.id.errorView_container)).getChildCount());
    }
}
