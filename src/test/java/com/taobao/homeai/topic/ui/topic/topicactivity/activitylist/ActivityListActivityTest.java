package com.taobao.homeai.topic.ui.topic.topicactivity.activitylist;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ActivityListActivityTest {

    /** Opened for a group, the list page shows its title; with no server here its list fails and the error view shows. */
    @Test
    public void theListPageShowsItsTitleAndTheErrorViewWhenTheListFails() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityListActivity.class)
                .setData(Uri.parse("ihome://m.ihome.com/?groupId=7"));
        ActivityListActivity page = Robolectric.buildActivity(ActivityListActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        View root = page.findFragment(ActivityListFragment.class).getView();
        assertEquals("圈活动", ((TextView) root.findViewById(R.id.page_title)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.error_view).getVisibility());
    }
}
