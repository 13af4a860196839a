package com.taobao.homeai.topic.ui.topic.topicactivity.activitycenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ActivityCenterActivityTest {

    /** Opened for a topic, the page asks for its header; no server answers here, so the error page with its back bar replaces the header. */
    @Test
    public void thePageShowsTheErrorPageWhenItsHeaderFails() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCenterActivity.class)
                .setData(Uri.parse("ihome://m.ihome.com/?topicId=42&groupId=7"));
        ActivityCenterActivity page = Robolectric.buildActivity(ActivityCenterActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        View root = page.findFragment(ActivityCenterFragment.class).getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.error_view).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.err_bar).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.content_header).getVisibility());
    }
}
