package com.taobao.avplayer.component.weex.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.avplayer.DWContext;
import com.taobao.avplayer.DWVideoViewController;
import com.taobao.avplayer.component.weex.WeexPlayerComponent;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.bridge.WXBridgeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The Weex launch job registers the player's page module; a player page's calls reach its video and
 * open its links.
 */
@RunWith(RobolectricTestRunner.class)
public class DWInstanceModuleTest {

    @Test
    public void thePlayersPagesPlayAndPauseItsVideoAndOpenLinks() {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeWeexComponent")).execute();
        assertEquals(DWInstanceModule.class, WXSDKEngine.getModule("DWInstanceModule"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DWContext context = new DWContext(activity);
        DWVideoViewController video = new DWVideoViewController(context, false);
        context.setVideo(video);
        WeexPlayerComponent page = new WeexPlayerComponent(context);

        WXBridgeManager.getInstance().callModuleMethod(page, "DWInstanceModule", "playVideo");
        assertTrue(video.getPlayer().isPlaying());
        WXBridgeManager.getInstance().callModuleMethod(page, "DWInstanceModule", "pauseVideo");
        assertFalse(video.getPlayer().isPlaying());

        WXBridgeManager.getInstance().callModuleMethod(page, "DWInstanceModule", "openUrlAction", "ihome://m.ihome.com/album?albumId=7");
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("ihome://m.ihome.com/album?albumId=7", opened.getDataString());
    }

    /** A page asking for the same thing again within half a second is ignored. */
    @Test
    public void aRepeatedCallWithinHalfASecondIsIgnored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DWContext context = new DWContext(activity);
        DWVideoViewController video = new DWVideoViewController(context, false);
        context.setVideo(video);
        DWInstanceModule module = new DWInstanceModule();
        module.mWXSDKInstance = new WeexPlayerComponent(context);

        module.playVideo();
        video.getPlayer().pause();
        module.playVideo();
        assertFalse(video.getPlayer().isPlaying());
    }
}
