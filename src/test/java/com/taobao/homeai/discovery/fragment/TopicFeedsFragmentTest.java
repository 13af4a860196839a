package com.taobao.homeai.discovery.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.IHomeTacRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

/** The discovery's topic feed tab, shown in a tab host as its host would show it. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox: a sandbox shared with another gateway test keeps that test's shadow on the requester
@Config(shadows = TopicFeedsFragmentTest.Gateway.class,
        instrumentedPackages = {"com.taobao.android.cmykit.liquid.network", "com.taobao.homeai.discovery.fragment"})
public class TopicFeedsFragmentTest {
    static final List<HashMap> requests = new ArrayList<>();

    /** The TAC gateway: the topic feed's first page holds one topic. */
    @Implements(MtopRequester.class)
    public static class Gateway {
        @RealObject
        private MtopRequester requester;

        @Implementation
        protected void sendWithStrategy(HashMap data, NetStrategy strategy, String requestFlagValue) {
            if (!"2020041302".equals(requester.msCode)) {
                return;
            }
            requests.add(new HashMap(data));
            requester.listener.onRequestSuccess(new IHomeTacRequest(requester.msCode, "1.0", false),
                    "{\"data\":[{\"name\":\"oneColumn\",\"identify\":\"topics\",\"componentInfo\":[{\"name\":\"DefaultFeedsBottomView\",\"type\":\"Native\",\"version\":\"1\"}],"
                            + "\"items\":[{\"componentName\":\"DefaultFeedsBottomView\",\"id\":\"g1\"}]}],\"page\":{\"hasNextPage\":false}}", false);
        }
    }

    private ActivityController<SupportActivity> controller;

    private TopicFeedsFragment show(TopicFeedsFragment tab) {
        controller = Robolectric.buildActivity(SupportActivity.class).setup();
        controller.get().loadRootFragment(android.R.id.content, tab);
        ShadowLooper.idleMainLooper();
        return tab;
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void theRecommendTabAsksForItsTopicsAndListsThem() {
        requests.clear();
        TopicFeedsFragment tab = show(TopicFeedsFragment.newInstance(TopicFeedsFragment.TYPE_RECOMMEND, null));
        tab.setVisible(true);

        assertEquals(1, requests.size());
        assertEquals("recommend", requests.get(0).get("type"));
        RecyclerView list = tab.getView().findViewById(R.id.topic_recycler_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(list.getAdapter().getItemCount() >= 1);
        assertEquals(View.GONE, tab.getView().findViewById(R.id.err_view).getVisibility());
    }

    @Test
    public void aFirstPageHandedInIsShownWithoutARequestAndAnEmptyOneShowsTheEmptyView() {
        requests.clear();
        TopicFeedsFragment tab = show(TopicFeedsFragment.newInstance(TopicFeedsFragment.TYPE_JOINED,
                JSONObject.parseObject("{\"data\":[],\"page\":{\"hasNextPage\":false}}")));

        assertEquals(0, requests.size());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.err_view).getVisibility());
    }
}
