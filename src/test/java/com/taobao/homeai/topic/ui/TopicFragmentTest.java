package com.taobao.homeai.topic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.browser.jsbridge.ui.FloatLayerActivity;
import com.taobao.homeai.R;
import com.taobao.homeai.topic.common.TopicStringLookup;
import com.taobao.homeai.topic.ui.dialog.AdminDialogFragment;
import com.taobao.homeai.view.tablayout.ExTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The old topic page with no server to answer: its fragment's tabs end in the network error; the admin tip opens its float layer. */
@RunWith(RobolectricTestRunner.class)
public class TopicFragmentTest {

    private static boolean idleUntil(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        return condition.getAsBoolean();
    }

    @Test
    public void theLinkShowsTheTopicFragmentWhoseFeedsEndInTheNetworkErrorAndTheAdminTipOpensItsDialog() {
        // the feeds' loading animation loops; frames come only when the test moves the clock
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class)
                .setData(Uri.parse("ihome://m.ihome.com/topic?groupId=7&title=Plants"));
        TopicActivity page = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TopicFragment topic = page.findFragment(TopicFragment.class);
        assertNotNull(topic);
        assertEquals(2, ((ExTabLayout) topic.getView().findViewById(R.id.tabLayout)).getTabCount());
        ViewPager feeds = topic.getView().findViewById(R.id.contentViewPager);
        // both tabs' feeds (the pages the pager is handed) load at once
        assertEquals(2, feeds.getAdapter().getCount());
        View recommend = (View) feeds.getAdapter().instantiateItem(feeds, 0);
        View total = (View) feeds.getAdapter().instantiateItem(feeds, 1);
        assertTrue(idleUntil(() -> recommend.findViewById(R.id.error_view).getVisibility() == View.VISIBLE
                && total.findViewById(R.id.error_view).getVisibility() == View.VISIBLE));

        // the admin tip of the header opens the admin dialog in a float layer
        topic.getView().findViewById(R.id.lt_tip_manager).performClick();
        Intent layer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FloatLayerActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(layer, 0).activityInfo.name);
        layer.setClass(RuntimeEnvironment.getApplication(), FloatLayerActivity.class);
        // the layer sets itself up once its window is attached, which takes a frame
        ShadowChoreographer.setPaused(false);
        FloatLayerActivity floatLayer = Robolectric.buildActivity(FloatLayerActivity.class, layer).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AdminDialogFragment admin = floatLayer.findFragment(AdminDialogFragment.class);
        assertNotNull(admin);
        assertEquals(TopicStringLookup.getTopicString(R.string.topic_admin_tip_title),
                ((TextView) admin.getView().findViewById(R.id.topic_dg_title)).getText().toString());
        admin.getView().findViewById(R.id.iv_topic_close).performClick();
        assertTrue(floatLayer.isFinishing());
        page.finish();
    }

    /** A header refresh that brings the administrator shows it, after one that came without. */
    @Test
    public void aHeaderRefreshShowsTheAdministratorThatItBrings() {
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class)
                .setData(Uri.parse("ihome://m.ihome.com/topic?groupId=7&title=Plants"));
        TopicActivity page = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TopicFragment topic = page.findFragment(TopicFragment.class);
        View manager = topic.getView().findViewById(R.id.lt_manager_avatar);

        topic.renderHead(JSON.parseObject("{\"groupName\":\"Plants\",\"followerNum\":\"3\",\"topUsers\":[{\"userId\":\"2\",\"displayName\":\"Bo\"}]}"));
        assertEquals(View.GONE, manager.getVisibility());
        topic.renderHead(JSON.parseObject("{\"groupName\":\"Plants\",\"followerNum\":\"3\",\"mainAdministrator\":{\"userId\":\"1\",\"displayName\":\"Al\"},"
                + "\"topUsers\":[{\"userId\":\"2\",\"displayName\":\"Bo\"}]}"));
        assertEquals(View.VISIBLE, manager.getVisibility());
        page.finish();
    }
}
