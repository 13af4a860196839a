package com.taobao.message.ui.messageflow.view.extend.custom.videovoicechathint;

import com.alibaba.mobileim.wxlib.di.IKeepClassForProguard;

/**
 * 视频语音工厂类
 *
 */
public interface IXVideoChatPluginKitFactory extends IKeepClassForProguard {

    /**
     * 获取视频语音工厂KIT
     */
    IXVideoChatKit createVideoChatKit();
}
