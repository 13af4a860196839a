package com.taobao.homeai.tag.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.taobao.android.cmykit.liquid.network.IHomeTacRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: a sandbox shared with another gateway test keeps that test's shadow on
// MtopCallSender.
@Config(shadows = TagSearchActivityTest.TagGateway.class,
        instrumentedPackages = {"com.taobao.android.cmykit.liquid.network", "com.taobao.homeai.tag.ui.search"})
public class TagSearchActivityTest {

    static final List<Object> keywords = new ArrayList<>();

    /** The TAC gateway: one tag for any keyword but "none", for which it has nothing. */
    @Implements(MtopRequester.class)
    public static class TagGateway {
        @RealObject
        private MtopRequester requester;

        @Implementation
        protected void sendWithStrategy(HashMap data, NetStrategy strategy, String requestFlagValue) {
            if (!TagSearchPresenter.MS_CODE.equals(requester.msCode)) {
                return;
            }
            keywords.add(data.get("keyword"));
            String items = "none".equals(data.get("keyword")) ? "[]"
                    : "[{\"name\":\"oneColumn\",\"identify\":\"tags\",\"componentInfo\":[{\"name\":\"DefaultFeedsBottomView\",\"type\":\"Native\",\"version\":\"1\"}],"
                    + "\"items\":[{\"componentName\":\"DefaultFeedsBottomView\",\"id\":\"a\"}]}]";
            requester.listener.onRequestSuccess(new IHomeTacRequest(requester.msCode, "1.0", false),
                    "{\"data\":" + items + ",\"page\":{\"hasNextPage\":false}}", false);
        }
    }

    /** The page lists the first page of tags, and a keyword with no tag shows the empty page. */
    @Test
    public void thePageListsTagsAndAKeywordWithoutTagsShowsTheEmptyPage() {
        ShadowChoreographer.setPaused(true);
        keywords.clear();
        TagSearchActivity page = Robolectric.buildActivity(TagSearchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, page.findViewById(R.id.recycler_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.error_view).getVisibility());
        assertTrue(keywords.size() >= 1);

        ((EditText) page.findViewById(R.id.et_search)).setText("none");
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);

        assertTrue(keywords.contains("none"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.error_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.recycler_view).getVisibility());
    }
}
