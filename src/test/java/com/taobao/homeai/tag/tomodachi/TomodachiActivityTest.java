package com.taobao.homeai.tag.tomodachi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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

/** A tag's pictures (tomodachi), opened from its link: the tag's header over its picture feed. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (its package instrumented too): the requester keeps the shadow it was made with
@Config(shadows = TomodachiActivityTest.Gateway.class,
        instrumentedPackages = {"com.taobao.android.cmykit.liquid.network", "com.taobao.homeai.tag.tomodachi"})
public class TomodachiActivityTest {

    /** The TAC gateway: the tag header (2019082801) for tag 5; the picture feed (2019082600) as {@link #feeds} says. */
    @Implements(MtopRequester.class)
    public static class Gateway {
        static final List<HashMap> feedRequests = new ArrayList<>();
        /** The feed's reply; null answers a failure. */
        static String feeds;

        @RealObject
        private MtopRequester requester;

        @Implementation
        protected void sendWithStrategy(HashMap data, NetStrategy strategy, String requestFlagValue) {
            if ("2019082600".equals(requester.msCode)) {
                feedRequests.add(data);
            }
            // answered on a later turn of the main looper, as the network answers
            new Handler(Looper.getMainLooper()).post(() -> answer(data, requestFlagValue));
        }

        private void answer(HashMap data, String requestFlagValue) {
            IHomeTacRequest request = new IHomeTacRequest(requester.msCode, "1.0", false);
            if ("2019082801".equals(requester.msCode) && "5".equals(requestFlagValue)) {
                requester.listener.onRequestSuccess(request,
                        "{\"extra\":{\"id\":\"5\",\"name\":\"Sofas\",\"count\":\"12 张\"},\"data\":[]}", false);
            } else if ("2019082600".equals(requester.msCode) && feeds != null) {
                requester.listener.onRequestSuccess(request, feeds, false);
            } else {
                requester.listener.onRequestFailure(request, "FAIL_SYS", false);
            }
        }
    }

    @Before
    public void reset() {
        Gateway.feedRequests.clear();
        Gateway.feeds = "{\"data\":[],\"page\":{\"hasNextPage\":false}}";
    }

    private TomodachiActivity open(String link) {
        // the loading animation loops; frames come only when the test moves the clock
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        assertEquals(TomodachiActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        intent.setClass(RuntimeEnvironment.getApplication(), TomodachiActivity.class);
        TomodachiActivity page = Robolectric.buildActivity(TomodachiActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void theLinkShowsTheTagsHeaderAndAsksForItsPictures() {
        TomodachiActivity page = open("ihome://m.ihome.com/tomodachi?tagId=5&title=Sofa&subtitle=pictures");

        assertEquals("Sofas", ((TextView) page.findViewById(R.id.tomodachi_title)).getText().toString());
        assertEquals("12 张", ((TextView) page.findViewById(R.id.tomodachi_subtitle)).getText().toString());
        assertEquals("Sofas", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        // the picture feed is asked with the link's parameters
        assertEquals(1, Gateway.feedRequests.size());
        assertEquals("5", Gateway.feedRequests.get(0).get("tagId"));
        // no pictures yet: the empty page
        assertEquals(View.VISIBLE, page.findViewById(R.id.error_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.loading_container).getVisibility());
    }

    @Test
    public void aFailedFeedShowsTheErrorViewWhoseRetryAsksAgain() {
        Gateway.feeds = null;
        TomodachiActivity page = open("ihome://m.ihome.com/tomodachi?title=Sofa");
        assertTrue(page.findFragment(TomodachiFragment.class).getView().isShown());

        // without a tag id no header is asked for: the link's title stays
        assertEquals("Sofa", ((TextView) page.findViewById(R.id.tomodachi_title)).getText().toString());
        ViewGroup errorView = page.findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, errorView.getVisibility());

        Gateway.feeds = "{\"data\":[],\"page\":{\"hasNextPage\":false}}";
        assertTrue(clickRetry(errorView));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, Gateway.feedRequests.size());
    }

    private static boolean clickRetry(View view) {
        if (view.hasOnClickListeners() && view.performClick()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickRetry(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
