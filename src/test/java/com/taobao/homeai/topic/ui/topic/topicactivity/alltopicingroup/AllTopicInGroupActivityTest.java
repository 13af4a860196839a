package com.taobao.homeai.topic.ui.topic.topicactivity.alltopicingroup;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AllTopicInGroupActivityTest.ListGateway.class,
        instrumentedPackages = "com.taobao.android.cmykit.liquid.network")
public class AllTopicInGroupActivityTest {

    /**
     * The TAC gateway: answers the group's topic list (2020041301) with an empty page and its tab title,
     * after the request, as a gateway does (the eager tabs ask while their view is being made).
     */
    @Implements(MtopRequester.class)
    public static class ListGateway {
        @RealObject
        private MtopRequester requester;

        @Implementation
        protected void sendWithStrategy(HashMap data, NetStrategy strategy, String requestFlagValue) {
            if ("2020041301".equals(requester.msCode)) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        requester.listener.onRequestSuccess(new IHomeTacRequest(requester.msCode, "1.0", false),
                                "{\"data\":[],\"page\":{},\"extra\":{\"tabTitle\":\"小组话题\"}}", false);
                    }
                });
            }
        }
    }

    /** The page shows the group's three topic tabs, the joined ones last, and the title its first list's first page carries. */
    @Test
    public void thePageShowsTheTabsAndTheListsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllTopicInGroupActivity.class)
                .setData(Uri.parse("ihome://m.ihome.com/?groupId=7"));
        AllTopicInGroupActivity page = Robolectric.buildActivity(AllTopicInGroupActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        ExTabLayout tabs = page.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("我参与的", tabs.getTabAt(2).getText().toString());
        assertEquals("小组话题", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
    }

    /** A tab chosen by a click counts as clicked while it is selected; one selected otherwise (a swipe) does not. */
    @Test
    public void aClickIsToldFromASwipe() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ExTabLayout tabs = new ExTabLayout(activity);
        activity.setContentView(tabs);
        tabs.addTab(tabs.newTab().setText("a"));
        tabs.addTab(tabs.newTab().setText("b"));
        final List<Boolean> clicked = new ArrayList<>();
        tabs.addOnTabSelectedListener(new ExTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(ExTabLayout.Tab tab) {
                clicked.add(tabs.isClicked(tab));
            }

            @Override
            public void onTabUnselected(ExTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(ExTabLayout.Tab tab) {
            }
        });

        ((View) tabs.getTabAt(1).view).performClick();
        ShadowLooper.idleMainLooper();
        tabs.getTabAt(0).select();

        assertEquals(2, clicked.size());
        assertEquals(Boolean.TRUE, clicked.get(0));
        assertEquals(Boolean.FALSE, clicked.get(1));
    }
}
