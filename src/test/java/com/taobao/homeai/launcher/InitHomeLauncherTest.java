package com.taobao.homeai.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.android.tools.ir.runtime.b;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.collection.CollectionApplication;
import com.taobao.homeai.share.IHomeShareEngine;
import com.taobao.share.multiapp.ShareBizAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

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
        // both network receivers, the app's and the community kit's
        List<BroadcastReceiver> net = new ArrayList<>();
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction("android.net.conn.CONNECTIVITY_CHANGE")) {
                net.add(w.broadcastReceiver);
            }
        }
        assertTrue(net.contains(com.taobao.litetao.network.NetStateChangeReceiver.InstanceHolder.getInstance()));
        assertTrue(net.stream().anyMatch(r -> r instanceof com.taobao.android.cmykit.network.NetStateChangeReceiver));
        // the collection bundle's Application starts with its first class used (the guide)
        assertNotNull(b.started(CollectionApplication.class.getName()));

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
