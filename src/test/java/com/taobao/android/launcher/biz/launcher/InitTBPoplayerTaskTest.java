package com.taobao.android.launcher.biz.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.norm.IPopLayerViewAdapter;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.tbpoplayer.PopLayerLogAdapter;
import com.taobao.tbpoplayer.TBPopLayer;
import com.taobao.tbpoplayer.TriggerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Collections;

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

    @Test
    public void theLayerIsHandedTheAppsHostLogAndViewAdapters() {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitTBPoplayer")).execute();
        PopLayer popLayer = PopLayer.getReference();
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(popLayer.getLogAdapters().get(0) instanceof PopLayerLogAdapter);
        // the view adapter keeps a pop-up off a page that the block list names
        IPopLayerViewAdapter viewAdapter = popLayer.getViewAdapters().get(0);
        BaseConfigItem config = new BaseConfigItem();
        config.uuid = "42";
        assertTrue(viewAdapter.isHitBlackList(Uri.parse("ihome://m.ihome.com/main"), config,
                Collections.singletonList(Uri.parse("ihome://m.ihome.com?uuid=42"))));
        assertFalse(viewAdapter.isHitBlackList(Uri.parse("ihome://m.ihome.com/main"), config,
                Collections.singletonList(Uri.parse("ihome://m.ihome.com?uuid=7"))));
        // a pop-up's link opens through the app's router
        assertTrue(popLayer.getFaceAdapter() instanceof TriggerConfig);
        popLayer.getFaceAdapter().navToUrl(app, "ihome://m.ihome.com/main");
        assertEquals(Uri.parse("ihome://m.ihome.com/main"), Shadows.shadowOf(app).getNextStartedActivity().getData());
    }
}
