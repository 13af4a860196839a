package com.taobao.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.tools.ir.runtime.b;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class XiaoMiApplicationTest {

    private long registrations() {
        return ShadowLog.getLogsForTag("MiPushBundle").stream().filter(l -> l.msg.equals("register start")).count();
    }

    /** Started as its bundle's Application, it registers the vendors' push channels 20 s later, once. */
    @Test
    public void theBundleRegistersThePushChannelsAfterTwentySeconds() {
        b.a("com.taobao.xiaomi").a("com.taobao.xiaomi.XiaoMiApplication", RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertEquals(0, registrations());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, registrations());
        assertTrue(ShadowLog.getLogsForTag("VivoRegister").size() == 1);
    }
}
