package com.taobao.android.launcher.biz.launcher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.poplayer.PopLayer;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.tbpoplayer.TBPopLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitTBPoplayerTaskTest {

    @Test
    public void theLaunchSetsUpTheAppsPopLayerWithItsBridgePlugins() {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitTBPoplayer")).execute();

        Application app = RuntimeEnvironment.getApplication();
        PopLayer popLayer = PopLayer.getReference();
        assertTrue(popLayer instanceof TBPopLayer);
        assertTrue(popLayer.isSetup());
        assertSame(app, popLayer.getApp());
        assertNotNull(WVPluginManager.createPlugin("WVTBPopLayer", app));
        assertNotNull(WVPluginManager.createPlugin("PopLayerWindvaneModule", app));
    }
}
