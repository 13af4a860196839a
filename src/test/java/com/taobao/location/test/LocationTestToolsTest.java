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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class LocationTestToolsTest {

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    /** The entrance lists the fence test tool by its action and opens it; its query finds no fence data, since no fence service is here. */
    @Test
    public void theEntranceOpensTheFenceTool() {
        TestEntranceListActivity entrance = Robolectric.buildActivity(TestEntranceListActivity.class).setup().get();
        ListView list = findList(entrance);
        // listed by label
        assertEquals(2, list.getAdapter().getCount());
        TestEntranceListActivity.EntranceItem item = (TestEntranceListActivity.EntranceItem) list.getAdapter().getItem(1);
        assertEquals("OldFenceTestActivity", item.label);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent opened = shadowOf(entrance).getNextStartedActivity();
        assertEquals(OldFenceTestActivity.class.getName(), opened.getComponent().getClassName());

        OldFenceTestActivity tool = Robolectric.buildActivity(OldFenceTestActivity.class, opened).setup().get();
        // the tool is the base screen (BaseTestToolActivity) with its buttons and trace on the base's layout
        assertEquals(BaseTestToolActivity.class, tool.getClass().getSuperclass());
        Button detect = tool.findViewById(R.id.btn_a);
        assertEquals("detect", detect.getText().toString());
        // the query task runs at once on this thread
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        detect.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView trace = tool.findViewById(R.id.txtv_trace);
        assertEquals("<gps> null...\n<wifi> null...\n<beacon> null...\n", trace.getText().toString());

        // a long press clears the trace
        trace.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(trace.getText().toString().isEmpty());
    }

    /** The near-field fence tool opens from the entrance with its restart button; with no near-field fence service registered it says it has none. */
    @Test
    public void theNearFieldFenceToolFindsNoService() {
        TestEntranceListActivity entrance = Robolectric.buildActivity(TestEntranceListActivity.class).setup().get();
        ListView list = findList(entrance);
        TestEntranceListActivity.EntranceItem item = (TestEntranceListActivity.EntranceItem) list.getAdapter().getItem(0);
        assertEquals("NFFenceArbitrationActivity", item.label);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent opened = shadowOf(entrance).getNextStartedActivity();

        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        NFFenceArbitrationActivity tool = Robolectric.buildActivity(NFFenceArbitrationActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Button restart = tool.findViewById(R.id.btn_a);
        assertEquals("Restart A", restart.getText().toString());
        TextView trace = tool.findViewById(R.id.txtv_trace);
        assertTrue(trace.getText().toString().contains("<fence> Can not get Service..."));
        // with no service the restart is refused
        restart.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(trace.getText().toString().contains("<fence> Can not restart...null...null...null..."));
    }

    private static ListView findList(TestEntranceListActivity entrance) {
        return (ListView) ((android.view.ViewGroup) entrance.findViewById(android.R.id.content)).getChildAt(0);
    }
}
