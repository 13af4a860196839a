package com.taobao.tools.looker.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.tools.looker.LogSwitchManager;
import com.taobao.tools.looker.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LookerTest {

    @Before
    public void startLooker() {
        // A debuggable build, with the settings' log switch turned on.
        LogSwitch.enabled = true;
        if (!LogSwitchManager.getInstance().isEnabled(R.id.bt_key_log)) {
            LogSwitchManager.getInstance().toggle(R.id.bt_key_log);
        }
        LookerCore.getInstance().start(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopLooker() {
        LookerCore.getInstance().stop();
    }

    /** The log list over the page, after idling the main thread while the looker's workers run. */
    private static RecyclerView logList(SettingActivity page) throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        RecyclerView list = page.findViewById(R.id.tv_log_browser);
        assertNotNull("the floating window shows over the page", list);
        return list;
    }

    /** The texts of the list's rows (the page's own lifecycle logs among them). */
    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.log_text)).getText().toString());
        }
        return texts;
    }

    private static boolean anyContains(List<String> texts, String part) {
        for (String text : texts) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theFloatingWindowListsThePagesLogsAndItsResetClearsThem() throws Exception {
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();

        LookerApi.print("I", "LookerTest", "hello looker");
        RecyclerView list = logList(page);
        List<String> texts = rows(list);
        assertTrue(texts.toString(), anyContains(texts, "hello looker"));

        page.findViewById(R.id.iv_reset_btn).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void withItsSwitchOffALogIsNotFiled() throws Exception {
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        LogSwitchManager.getInstance().toggle(R.id.bt_key_log);
        try {
            LookerApi.print("I", "LookerTest", "not filed");
            List<String> texts = rows(logList(page));
            assertFalse(texts.toString(), anyContains(texts, "not filed"));
        } finally {
            LogSwitchManager.getInstance().toggle(R.id.bt_key_log);
        }
    }
}
