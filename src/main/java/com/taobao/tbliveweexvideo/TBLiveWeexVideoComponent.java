package com.taobao.tbliveweexvideo;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;
import java.util.Map;

/**
 * The Weex component that plays video on pages (tag "video", registered by InitWeexComponent):
 * an AliWeexVideoPlayer (a live stream when the page says "live") takes the page's source and
 * play settings, and its playback goes back to the page as the video events start, pause,
 * finish and fail.
 */
public class TBLiveWeexVideoComponent extends WXComponent<View> implements VideoPlayerListener {
    private VideoPlayer player;

    public TBLiveWeexVideoComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected View initComponentHostView(Context context) {
        Map<String, Object> attrs = getBasicComponentData().getAttrs();
        player = new AliWeexVideoPlayer(context, Boolean.parseBoolean(String.valueOf(attrs.get("live"))),
                (String) attrs.get("bizCode"));
        player.setListener(this);
        return player.getView();
    }

    public VideoPlayer getPlayer() {
        return player;
    }

    @WXComponentProp(name = "src")
    public void setSrc(String src) {
        player.setVideoPath(src);
    }

    @WXComponentProp(name = "autoPlay")
    public void setAutoPlay(boolean autoPlay) {
        player.setAutoPlay(autoPlay);
    }

    @WXComponentProp(name = "controls")
    public void setControls(boolean shown) {
        player.setControllerShown(shown);
    }

    @WXComponentProp(name = "muted")
    public void setMuted(boolean muted) {
        player.setMuted(muted);
    }

    @WXComponentProp(name = "loop")
    public void setLoop(boolean loop) {
        player.setLooping(loop);
    }

    @WXComponentProp(name = "playStatus")
    public void setPlayStatus(String status) {
        if ("play".equals(status)) {
            player.start();
        } else if ("pause".equals(status)) {
            player.pause();
        }
    }

    @Override
    public void destroy() {
        if (player != null) {
            player.release();
        }
        super.destroy();
    }

    private void fire(String event) {
        Map<String, Object> params = new HashMap<>();
        params.put("timeStamp", System.currentTimeMillis());
        fireEvent(event, params);
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onStart() {
        fire("start");
    }

    @Override
    public void onPause() {
        fire("pause");
    }

    @Override
    public void onCompletion() {
        fire("finish");
    }

    @Override
    public void onError(int code) {
        fire("fail");
    }

    @Override
    public void onBufferingStart() {
    }

    @Override
    public void onBufferingEnd() {
    }

    @Override
    public void onRenderingStart() {
    }

    @Override
    public void onProgress(int seconds) {
    }
}
