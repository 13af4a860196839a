package com.taobao.homeai.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.share.IHomeShareEngine;
import com.taobao.share.multiapp.ShareBizAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitHomeLauncherTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private int receiversFor(String action) {
        return shadowOf(app).getReceiversForIntent(new Intent(action)).size();
    }

    @Test
    public void theLaunchJobSetsUpTheHomeBundle() {
        InitIHomeApp.hasClassLoader = false;
        ShareBizAdapter.getInstance().setShareEngine(null);
        int wechat = receiversFor("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");

        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitHomeLauncher")).execute();

        assertTrue(InitIHomeApp.hasClassLoader);
        assertTrue(ShareBizAdapter.getInstance().getShareEngine() instanceof IHomeShareEngine);
        assertTrue(ShareBizAdapter.getInstance().getAppEnv() != null);
        assertTrue(receiversFor("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP") > wechat);
        assertTrue(receiversFor("android.net.conn.CONNECTIVITY_CHANGE") > 0);

        // the pop-up layer's local broadcasts keep AppConfig.isPopLayerShowing
        LocalBroadcastManager local = LocalBroadcastManager.getInstance(app);
        local.sendBroadcast(new Intent("com.alibaba.poplayer.PopLayer.action.out.DISPLAY"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppConfig.isPopLayerShowing);
        local.sendBroadcast(new Intent("com.alibaba.poplayer.PopLayer.action.out.CLOSE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppConfig.isPopLayerShowing);
    }
}
