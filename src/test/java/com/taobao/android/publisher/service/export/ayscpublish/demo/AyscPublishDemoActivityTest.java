package com.taobao.android.publisher.service.export.ayscpublish.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTaskCenter;
import com.taobao.homeai.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AyscPublishDemoActivityTest {

    /** Screens opened by other tests may have left their listeners on the shared task center. */
    @Before
    @After
    public void tearDown() {
        PublishTaskCenter.getInstance().release();
    }

    /** The demo button hands a demo task to the task center, which the screen then lists with its progress. */
    @Test
    public void theDemoButtonStartsATaskThatTheScreenLists() {
        AyscPublishDemoActivity activity = Robolectric.buildActivity(AyscPublishDemoActivity.class).setup().get();
        LinearLayout rows = activity.findViewById(R.id.rv_publish_list);
        assertEquals(0, rows.getChildCount());

        activity.findViewById(R.id.tv_demo).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, rows.getChildCount());
        assertEquals("DemoTask", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_aysc_task_name)).getText().toString());
        String progress = ((TextView) rows.getChildAt(0).findViewById(R.id.tv_aysc_task_progress)).getText().toString();
        assertTrue(progress, progress.endsWith("0.0/100"));
    }
}
