package com.taobao.homeai.topic.ui.topic.topicactivity.alltopicingroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.taobao.android.cmykit.liquid.activity.v2.LiquidFragmentV2;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The group's topics with no server to answer: the fragment's first tab, all topics, ends in the error view. */
@RunWith(RobolectricTestRunner.class)
public class AllTopicInGroupFragmentTest {

    @Test
    public void theAllTopicsTabEndsInTheErrorView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllTopicInGroupActivity.class)
                .setData(Uri.parse("ihome://m.ihome.com/?groupId=7"));
        AllTopicInGroupActivity page = Robolectric.buildActivity(AllTopicInGroupActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        AllTopicInGroupFragment topics = page.findFragment(AllTopicInGroupFragment.class);
        assertNotNull(topics);
        ViewPager pager = topics.getView().findViewById(R.id.contentViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        Fragment all = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        assertTrue(all instanceof LiquidFragmentV2);
        boolean failed = false;
        for (int i = 0; i < 100 && !failed; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            failed = all.getView().findViewById(R.id.error_view).getVisibility() == View.VISIBLE;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertTrue(failed);
        page.finish();
    }
}
