package com.taobao.homeai.topic.ui.topic.topicactivity.activitycenter;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import me.yokeyword.fragmentation.SupportActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityFeedsFragmentTest {

    /** Shown for a topic, the feed asks for its first page; no server answers here, so its error view shows. */
    @Test
    public void aShownTopicFeedRequestsItsFirstPageAndShowsTheErrorView() {
        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class).setup().get();
        ActivityFeedsFragment feed = ActivityFeedsFragment.newInstance("42", "time", "", false);
        screen.loadRootFragment(android.R.id.content, feed);
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, feed.getView().findViewById(R.id.err_view).getVisibility());
    }
}
