/*
 * Four states of the home page's recording flow; the enum has no fields or methods attached.
 */
package com.taobao.android.shake.util.statemanager;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 首页主状态
 */
public enum ShakeHomepageStates {
    BEGIN_RECORD_STATE,//开始录音状态
    RECORD_PARTLY_FINISH_STATE,//录音部分完成
    MICROPHONE_ERROR_STATE,//麦克风错误
    END_STATE;//结束状态

    public volatile static transient IpChange $ipChange;

}
