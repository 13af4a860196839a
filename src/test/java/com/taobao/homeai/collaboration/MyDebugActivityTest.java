package com.taobao.homeai.collaboration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.taobao.mulitenv.EnvironmentSwitcher;
import android.widget.Button;

import com.taobao.homeai.R;
import com.taobao.homeai.collaboration.adapter.MyDebugActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyDebugActivityTest {

    @After
    public void backOnline() {
        EnvironmentSwitcher.switchEnvironment(EnvironmentSwitcher.EnvType.OnLINE);
    }

    @Test
    public void theDebugPageShowsTheServersAndSwitchesToPreReleaseThenRestarts() {
        MyDebugActivity page = Robolectric.buildActivity(MyDebugActivity.class).setup().get();
        Button env = page.findViewById(R.id.btn_env);
        assertEquals("线上", env.getText().toString());

        env.performClick();
        assertEquals(EnvironmentSwitcher.EnvType.PRE.getValue(), EnvironmentSwitcher.a());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
