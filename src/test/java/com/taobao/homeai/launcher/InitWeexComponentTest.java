package com.taobao.homeai.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.taobao.homeai.R;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.homeai.liquid_ext.business.comment.CommentListViewComponent;
import com.taobao.homeai.liquid_ext.weex.LiquidFeedsComponent;
import com.taobao.homeai.liquid_ext.weex.MiniCommentComponent;
import com.taobao.homeai.view.video.VideoViewComponent;
import com.taobao.homeai.wxmodule.LottieViewComponent;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;
import com.taobao.tbliveweexvideo.TBLiveWeexVideoComponent;
import com.taobao.tbpoplayer.view.PopLayerTrackingEventModule;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.render.frame.RenderView;
import com.taobao.weex.render.platform.view.web.RWebView;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.media.PlatformView;
import app.media.PlatformViewFactory;
import app.media.WeexComponentWrapper;

@RunWith(RobolectricTestRunner.class)
public class InitWeexComponentTest {

    private static void runJob() {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeWeexComponent")).execute();
    }

    /** The launch job registers the app's Weex components and the pop-up module with the engine. */
    @Test
    public void theJobRegistersTheComponentsAndTheModule() throws Exception {
        runJob();

        assertEquals(VideoViewComponent.class, WXSDKEngine.getComponent("ihomevideo"));
        assertEquals(TBLiveWeexVideoComponent.class, WXSDKEngine.getComponent("video"));
        assertEquals(LottieViewComponent.class, WXSDKEngine.getComponent("lottieview"));
        assertEquals(CommentListViewComponent.class, WXSDKEngine.getComponent("commentlist"));
        assertEquals(LiquidFeedsComponent.class, WXSDKEngine.getComponent("feedsview"));
        assertEquals(MiniCommentComponent.class, WXSDKEngine.getComponent("minicomment"));
        assertEquals(PopLayerTrackingEventModule.class, WXSDKEngine.getModule("PopLayerTrackingEventModule"));
    }

    /** The job's Weex set-up registers the page's native views: a web view loads its link, a video plays through the page's "video" component. */
    @Test
    public void aPagesNativeViewsAreMadeFromTheirTypes() {
        runJob();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WXSDKInstance page = new WXSDKInstance(activity);
        RenderView renderView = new RenderView(activity);
        renderView.setPageId(page.getInstanceId());

        Map<String, String> attrs = new HashMap<>();
        attrs.put("href", "https://m.ihome.com/page.html");
        PlatformView web = PlatformViewFactory.create(renderView, "w1", "web", attrs, new HashMap<String, String>(), new ArrayList<String>());
        web.onAttached();
        assertEquals("https://m.ihome.com/page.html", Shadows.shadowOf((RWebView) web.getView()).getLastLoadedUrl());

        Map<String, String> video = new HashMap<>();
        video.put("src", "file:///sdcard/ihome.mp4");
        PlatformView videoView = PlatformViewFactory.create(renderView, "v1", "videoplus", video, new HashMap<String, String>(),
                new ArrayList<>(Collections.singletonList("start")));
        assertTrue(((WeexComponentWrapper) videoView).component instanceof TBLiveWeexVideoComponent);
        TaoLiveVideoView player = (TaoLiveVideoView) videoView.getView();
        assertEquals("file:///sdcard/ihome.mp4", Shadows.shadowOf((VideoView) player.getChildAt(0)).getVideoPath());
    }

    /** A page's texture video with no src is still made; it just plays nothing. */
    @Test
    public void aTextureVideoWithoutASrcIsStillMade() {
        runJob();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RenderView renderView = new RenderView(activity);

        PlatformView video = PlatformViewFactory.create(renderView, "t1", "tvideo", new HashMap<String, String>(),
                new HashMap<String, String>(), new ArrayList<String>());
        assertTrue(video != null && video.getView() != null);
    }

    private static WXComponent make(WXSDKInstance page, String tag, String attrs) {
        BasicComponentData data = new BasicComponentData("1", tag, "");
        data.addAttr(JSON.parseObject(attrs));
        WXComponent component = WXComponentFactory.newInstance(page, null, data);
        component.createView();
        return component;
    }

    /** The app's own components, made by a page from their tags, show what the page gives them. */
    @Test
    public void aPageMakesTheAppsComponentsFromTheirTags() {
        runJob();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WXSDKInstance page = new WXSDKInstance(activity);

        WXComponent comments = make(page, "commentlist", "{\"dataList\":[{\"content\":\"nice sofa\",\"displayName\":\"Ann\"}]}");
        assertEquals("Ann", ((TextView) comments.getHostView().findViewById(R.id.tv_nick_name)).getText().toString());

        WXComponent box = make(page, "minicomment", "{\"placeholder\":\"Say something\"}");
        assertEquals("Say something", ((TextView) box.getHostView()).getHint().toString());

        WXComponent feeds = make(page, "feedsview", "{\"bizCode\":\"ihome\",\"firstPageUrl\":\"mtop.ihome.feeds\"}");
        assertTrue(((LiquidFeedsComponent) feeds).getFeedView() != null);
        assertEquals(1, ((FrameLayout) feeds.getHostView()).getChildCount());
    }
}
