package com.taobao.weex.module.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.WXBridgeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/** The Weex launch job registers the APM module; a page's full-trace feedback goes to the performance monitor. */
@RunWith(RobolectricTestRunner.class)
public class AliAPMAdaptorModuleTest {

    @Test
    public void aPagesFeedbackReachesTheMonitor() {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitWeex")).execute();
        assertEquals(AliAPMAdaptorModule.class, WXSDKEngine.getModule("AliAPMAdaptorModule"));
        WXSDKInstance page = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());

        WXBridgeManager.getInstance().callModuleMethod(page, "AliAPMAdaptorModule", "reportFeedbackFullstrace",
                Collections.singletonMap("feedbackId", "f1"));

        assertTrue(ShadowLog.getLogsForTag("APM").stream().anyMatch(log -> log.msg.startsWith("feedback full trace") && log.msg.contains("feedbackId") && log.msg.contains("f1")));
    }
}
