/*
 * Gives the share framework its panels, its channel, long-picture, QR-scan and password engines,
 * and its WeChat sharing. Construction creates a WeChat API client, registers the app id, and
 * registers it again whenever WeChat broadcasts its refresh action. getSharePanel chooses a Weex
 * or native panel according to SharePanelSwitch and keeps only a weak reference, which
 * getCurSharePanel reads back. initHandlerMappings installs HandlerMappings, which puts the WeChat
 * handlers first in each chain, and registers a timeline target no more than once.
 */
package com.taobao.homeai.share;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.taobao.homeai.share.type.IHomeShareTargetType;
import com.taobao.share.globalmodel.ShareGlobalModel;
import com.taobao.share.taopassword.genpassword.model.BasePublishController;
import com.taobao.tao.Globals;
import com.taobao.tao.sharepanel.normal.NativeSharePanel;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import app.media.ILongPicEngine;
import app.media.IQRCodeScanEngine;
import app.media.IRenderContext;
import app.media.IShareBizEngine;
import app.media.IShareChannelEngine;
import app.media.IShareEngine;
import app.media.ISharePanel;
import app.media.ISharePanelView;
import app.media.RenderContext;
import app.media.ShareDispatcher;
import app.media.ShareHandler2;
import app.media.ShareHandlerChain;
import app.media.SharePanelSwitch;
import app.media.ShareTargetRegistry;
import app.media.TaoPasswordSharer;
import app.media.WeChatShareHandler;
import app.media.WeChatTimelineShareHandler;

/**
 * 分享引擎实现类
 */

public class IHomeShareEngine implements Serializable, IShareEngine {
    /**
     * This WeChat client is created once in the constructor and is shared by getApi and the
     * refresh receiver.
     */
    private IWXAPI api;
    /**
     * Holds the most recently created panel. It is null until getSharePanel first runs and does
     * not keep the panel alive.
     */
    private WeakReference<ISharePanelView> mCurSharePanel;

    public IHomeShareEngine() {
        init();
    }

    private void init(){
        initWeiChat();
    }

    private void initWeiChat(){
        // The application context is used so that the client and the receiver are tied to the
        // process rather than to an activity.
        Application application =  Globals.getApplication();
        api = WXAPIFactory.createWXAPI(application, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        // Each refresh broadcast from WeChat registers the same app id again.
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp("YOUR_WX_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * 提供微信api
     */
    public IWXAPI getApi(){
        return  api;
    }

    /**
     * 返回生成sharePanel
     */
    @Override
    public ISharePanel getSharePanel() {
        if(SharePanelSwitch.useWeexPanel()){
            com.taobao.tao.sharepanel.weex.WeexSharePanel sharePanel = new com.taobao.tao.sharepanel.weex.WeexSharePanel(SharePanelSwitch.getWeexPanelConfig());
            // Every call replaces the earlier reference, so getCurSharePanel reports only the
            // latest panel.
            mCurSharePanel = new WeakReference<ISharePanelView>(sharePanel);
            return sharePanel;
        }
        NativeSharePanel sharePanel =  new NativeSharePanel();
        mCurSharePanel = new WeakReference<ISharePanelView>(sharePanel);
        return sharePanel;
    }

    /**
     * 提供当前sharepanel
     */
    @Override
    public ISharePanelView getCurSharePanel(){
        // The result is null both before any panel has been created and after the garbage
        // collector has cleared it.
        if (mCurSharePanel == null || mCurSharePanel.get() == null) {
            return null;
        }
        return mCurSharePanel.get();
    }


    @Override
    public void initHandlerMappings(IRenderContext renderContext) {
        ((RenderContext) renderContext).handlerChainBuilder = new HandlerMappings();
        String target = IHomeShareTargetType.Share2WeixinTimeline.getValue();
        // The registry is global, so this early return stops repeated calls from registering the
        // timeline dispatcher a second time.
        if(ShareTargetRegistry.get(target) != null){
            return;
        }
        ShareTargetRegistry.register(target, new ShareTargetRegistry.Entry(new ShareDispatcher() {
            @Override
            public void shareToTarget(String bizCode, Map<String, String> extraInfo) {
                // Sharing to this target sends the image at the path held by the global share
                // content through WXShareHelper. bizCode and extraInfo are ignored.
                new WXShareHelper().shareImage(null, ShareGlobalModel.getInstance().getContent().imgPath, 1);
            }
        }, target, target));

    }

    /**
     * 返回分享通道
     */
    @Override
    public IShareChannelEngine getChanelEngine() {
        // A new engine is created on each call, and the same holds for the long-picture, QR-scan
        // and share-business engines below.
        return  new com.taobao.tao.channel.ChannelEngine();
    }

    /**
     * 生成长图engine
     */
    @Override
    public ILongPicEngine getTLongPicEngine() {
        return new com.taobao.tao.longpic.LongPicEngine();
    }

    @Override
    public IQRCodeScanEngine getQRCodeScanEngine() {
        return new com.taobao.tao.scancode.QRCodeScanEngine();
    }

    @Override
    public IShareBizEngine getShareBizEngine() {
        return new IShareBizEngine(){
            @Override
            public void handlePassword(BasePublishController publishModel) {
                TaoPasswordSharer sharer = new TaoPasswordSharer();
                // The generated password is handed to TaoPasswordSharer, which copies it.
                sharer.copyPassword(publishModel);
            }
        };
    }


    public class HandlerMappings extends RenderContext.HandlerChainBuilder{

        /**
         * Because the constructor is private, only the enclosing engine creates this builder, in
         * initHandlerMappings.
         */
        private HandlerMappings() {}

        @Override
        public ShareHandlerChain build(RenderContext renderContext) {
            ShareHandlerChain chain = super.build(renderContext);
            // The insertions below take effect only if getHandlers returns the chain's own list
            // that can be changed.
            List<ShareHandler2> handlers = chain.getHandlers();
            //插入微信sdk handler
            handlers.add(0,new WeChatShareHandler(renderContext));
            // Both handlers are inserted at index 0, so the timeline handler added last ends up
            // first. For example, a default list [A, B] becomes [WeChat, A, B] and then [Timeline,
            // WeChat, A, B].
            handlers.add(0,new WeChatTimelineShareHandler(renderContext));
            return chain;

        }
    }
}
