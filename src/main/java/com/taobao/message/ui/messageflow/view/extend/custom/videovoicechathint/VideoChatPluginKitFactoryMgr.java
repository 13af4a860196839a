/*
 * Keeps one eagerly created manager whose getPluginFactory lazily builds the chat plugin factory
 * through the inherited createInstance, from a fixed implementation class name, and caches it.
 * Creation runs under a class-level lock with rechecks, so concurrent first calls make one
 * attempt.
 */
package com.taobao.message.ui.messageflow.view.extend.custom.videovoicechathint;

import com.taobao.message.kit.di.ClsInstanceCreator;

/**
 * 创建视频语音的类
 *
 */
public class VideoChatPluginKitFactoryMgr extends ClsInstanceCreator {

    private static VideoChatPluginKitFactoryMgr instance = new VideoChatPluginKitFactoryMgr();

    private boolean inited;
    private volatile IXVideoChatPluginKitFactory mPluginFactory;

    /**
     * 获取实例。
     */
    public static VideoChatPluginKitFactoryMgr getInstance() {
        return instance;
    }

    /**
     * 获取视频语音插件工厂，只尝试创建一次。
     */
    public IXVideoChatPluginKitFactory getPluginFactory() {
        if (mPluginFactory == null) {
            if (!inited) {
                synchronized (VideoChatPluginKitFactoryMgr.class) {
                    if (mPluginFactory == null) {
                        if (!inited) {
                            mPluginFactory = (IXVideoChatPluginKitFactory) createInstance(
                                    "com.alibaba.mobileim.xplugin.videochat.XVideoChatKitImpl");
                        }
                    }
                    // Set even when creation gave null, so later calls skip the lock and keep
                    // returning null without retrying.
                    inited = true;
                }
            }
        }
        return mPluginFactory;
    }


}
