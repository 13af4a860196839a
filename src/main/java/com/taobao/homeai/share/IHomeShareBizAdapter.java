/*
 * Connects the app's share setup to the common share framework through IShareBiz. The constructor
 * registers a top-activity provider with ShareCopyManager, then installs an IHomeShareEngine and
 * the BackFlowEngine singleton on ShareBizAdapter, so those services only exist once this class
 * has been created. The getters return process-wide singletons for the app environment, channel
 * configuration, login and Weex SDK, and no friends provider is offered.
 */
package com.taobao.homeai.share;

import android.app.Activity;

import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.share.copy.ShareCopyManager;
import com.taobao.share.multiapp.IShareBiz;
import com.taobao.share.multiapp.ShareBizAdapter;

import app.media.BackFlowEngine;
import app.media.IShareAppEnv;
import app.media.IShareChannel;
import app.media.IShareFriendsProvider;
import app.media.IShareLogin;
import app.media.IShareWeexSdk;
import app.media.LoginService2;
import app.media.ShareConfig;
import app.media.ShareWeexSdk;

/**
 * 基础设施配置类
 */

public class IHomeShareBizAdapter implements IShareBiz {


    public IHomeShareBizAdapter(){
        //初始化topActivity提供能力
        ShareCopyManager.getInstance().setActivityProvider(new ShareCopyManager.ActivityProvider() {
            @Override
            public Activity getTopActivity() {
                // The environment is looked up again on every call instead of being cached. When
                // no environment is available, callers get no activity rather than an exception.
                if(getAppEnv() == null){
                    return  null;
                }
                return getAppEnv().getTopActivity();
            }
        });
        // Creating the engine here also registers the app with WeChat and sets up its refresh
        // receiver, as IHomeShareEngine's constructor shows.
        ShareBizAdapter.getInstance().setShareEngine(new IHomeShareEngine());
        ShareBizAdapter.getInstance().setBackFlowEngine(BackFlowEngine.getInstance());
    }

    @Override
    public IShareAppEnv getAppEnv() {
        return IHomeAppEnv.getInstance();
    }

    @Override
    public IShareChannel getShareChannel() {
        return ShareConfig.getInstance();
    }

    @Override
    public IShareLogin getLogin() {
        return LoginService2.getInstance();
    }

    @Override
    public IShareWeexSdk getShareWeexSdk() {
        return ShareWeexSdk.getInstance();
    }

    @Override
    public IShareFriendsProvider getFriendsProvider() {
        // The framework receives null here, so it gets no friends provider from this app.
        return null;
    }
}
