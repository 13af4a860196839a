// Stand-in for the share SDK's app registry (com.taobao.share.multiapp.ShareBizAdapter): holds the app's adapter (its env, channels, login, friends), share engine and back-flow engine.
package com.taobao.share.multiapp;

import app.media.BackFlowEngine;
import app.media.IShareAppEnv;
import app.media.IShareEngine;
import app.media.IShareFriendsProvider;
import app.media.IShareLogin;

public class ShareBizAdapter {
    private static final ShareBizAdapter INSTANCE = new ShareBizAdapter();

    private IShareBiz adapter;
    private IShareEngine shareEngine;
    private BackFlowEngine backFlowEngine;

    public static ShareBizAdapter getInstance() {
        return INSTANCE;
    }

    public void setAdapter(IShareBiz adapter) {
        this.adapter = adapter;
    }

    public void setShareEngine(IShareEngine engine) {
        this.shareEngine = engine;
    }

    public IShareEngine getShareEngine() {
        return shareEngine;
    }

    public void setBackFlowEngine(BackFlowEngine engine) {
        this.backFlowEngine = engine;
    }

    public IShareAppEnv getAppEnv() {
        return adapter == null ? null : adapter.getAppEnv();
    }

    public app.media.IShareChannel getShareChannel() {
        return adapter == null ? null : adapter.getShareChannel();
    }

    public IShareLogin getLogin() {
        return adapter == null ? null : adapter.getLogin();
    }

    public IShareFriendsProvider getFriendsProvider() {
        return adapter == null ? null : adapter.getFriendsProvider();
    }
}
