package com.taobao.homeai.edgecompute;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.tools.ir.runtime.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InitRecieverTest {

    /** The manifest's receiver, reached by a broadcast, starts the homepage bundle and reports the engine ready. */
    @Test
    public void aBroadcastStartsTheHomepageBundle() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, InitReciever.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(b.started("com.taobao.homeai.homepage.HAHomePageApplication"));
        assertTrue(ShadowLog.getLogsForTag("EdgeCompute.walle").stream().anyMatch(l -> l.msg.equals("walle init succes")));
    }
}
