package com.taobao.location.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationTestToolsTest {

    /** The entrance lists the fence test tool by its action and opens it; its query finds no fence data, since no fence service is here. */
    @Test
    public void theEntranceOpensTheFenceTool() throws InterruptedException {
        TestEntranceListActivity entrance = Robolectric.buildActivity(TestEntranceListActivity.class).setup().get();
        ListView list = findList(entrance);
        assertEquals(1, list.getAdapter().getCount());
        TestEntranceListActivity.EntranceItem item = (TestEntranceListActivity.EntranceItem) list.getAdapter().getItem(0);
        assertEquals("OldFenceTestActivity", item.label);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent opened = shadowOf(entrance).getNextStartedActivity();
        assertEquals(OldFenceTestActivity.class.getName(), opened.getComponent().getClassName());

        OldFenceTestActivity tool = Robolectric.buildActivity(OldFenceTestActivity.class, opened).setup().get();
        Button detect = tool.findViewById(R.id.btn_a);
        assertEquals("detect", detect.getText().toString());
        detect.performClick();
        TextView trace = tool.findViewById(R.id.txtv_trace);
        for (int i = 0; i < 100 && !trace.getText().toString().contains("<beacon>"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("<gps> null...\n<wifi> null...\n<beacon> null...\n", trace.getText().toString());

        // a long press clears the trace
        trace.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(trace.getText().toString().isEmpty());
    }

    private static ListView findList(TestEntranceListActivity entrance) {
        return (ListView) ((android.view.ViewGroup) entrance.findViewById(android.R.id.content)).getChildAt(0);
    }
}
