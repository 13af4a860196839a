package com.taobao.homeai.launcher;

import static org.junit.Assert.assertEquals;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.homeai.liquid_ext.business.comment.CommentListViewComponent;
import com.taobao.homeai.liquid_ext.weex.LiquidFeedsComponent;
import com.taobao.homeai.liquid_ext.weex.MiniCommentComponent;
import com.taobao.homeai.view.video.VideoViewComponent;
import com.taobao.homeai.wxmodule.LottieViewComponent;
import com.taobao.tbliveweexvideo.TBLiveWeexVideoComponent;
import com.taobao.tbpoplayer.view.PopLayerTrackingEventModule;
import com.taobao.weex.WXSDKEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitWeexComponentTest {

    /** The launch job registers the app's Weex components and the pop-up module with the engine. */
    @Test
    public void theJobRegistersTheComponentsAndTheModule() throws Exception {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeWeexComponent")).execute();

        assertEquals(VideoViewComponent.class, WXSDKEngine.getComponent("ihomevideo"));
        assertEquals(TBLiveWeexVideoComponent.class, WXSDKEngine.getComponent("video"));
        assertEquals(LottieViewComponent.class, WXSDKEngine.getComponent("lottieview"));
        assertEquals(CommentListViewComponent.class, WXSDKEngine.getComponent("commentlist"));
        assertEquals(LiquidFeedsComponent.class, WXSDKEngine.getComponent("feedsview"));
        assertEquals(MiniCommentComponent.class, WXSDKEngine.getComponent("minicomment"));
        assertEquals(PopLayerTrackingEventModule.class, WXSDKEngine.getModule("PopLayerTrackingEventModule"));
    }
}
