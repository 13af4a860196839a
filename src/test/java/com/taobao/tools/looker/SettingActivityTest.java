package com.taobao.tools.looker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.taobao.mulitenv.EnvironmentSwitcher;
import android.widget.Button;

import com.taobao.homeai.R;
import com.taobao.tools.looker.core.LogSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** The first open loads the switches and closes; then the screen shows them, a press flips a log switch, and the http degrade button flips its strategy. */
    @Test
    public void theSettingsFlipTheSwitches() throws Exception {
        // as in a new process; another test of this run may have opened the settings already
        LogSwitch.isInited = false;
        SettingActivity first = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(first.isFinishing());
        assertTrue(LogSwitch.isInited);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(settings.isFinishing());
        int open = settings.getColor(R.color.setting_button_open);
        int closed = settings.getColor(R.color.setting_button_close);
        Button tac = settings.findViewById(R.id.bt_log_tac);
        Button orange = settings.findViewById(R.id.bt_log_orange);
        // tac and url are on by default
        assertEquals(open, ((ColorDrawable) tac.getBackground()).getColor());
        assertEquals(closed, ((ColorDrawable) orange.getBackground()).getColor());
        orange.performClick();
        assertEquals(open, ((ColorDrawable) orange.getBackground()).getColor());
        tac.performClick();
        assertEquals(closed, ((ColorDrawable) tac.getBackground()).getColor());
        settings.findViewById(R.id.bt_log_memory).performClick();
        assertEquals("亲，我还没准备好，请期待", ShadowToast.getTextOfLatestToast());

        Button http = settings.findViewById(R.id.btnColseHttp);
        assertEquals("http降级开启", http.getText().toString());
        http.performClick();
        assertEquals("http降级关闭", http.getText().toString());
        for (int i = 0; i < 50 && EnvironmentSwitcher.getSpdySSLStrategy() != EnvironmentSwitcher.SpdySSLStrategy.DISABLE_DEGRADE; i++) {
            Thread.sleep(20);
        }
        assertEquals(EnvironmentSwitcher.SpdySSLStrategy.DISABLE_DEGRADE, EnvironmentSwitcher.getSpdySSLStrategy());
        // the online button is off in an online build
        assertFalse(settings.findViewById(R.id.btnEnvOnline).isEnabled());
    }
}
