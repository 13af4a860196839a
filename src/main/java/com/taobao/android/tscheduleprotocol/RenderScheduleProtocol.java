package com.taobao.android.tscheduleprotocol;

import android.content.Context;

/**
 * 类RenderScheduleProtocol.java的实现描述：渲染类预加载协议
 */
public interface RenderScheduleProtocol extends ScheduleProtocol {
    //实例预创建
    public void preCreateInstanceWithUrl(Context context, String url, ScheduleProtocolCallback callback);

    //实例预加载
    public void preloadWithUrl(Context context, String url, ScheduleProtocolCallback callback);

    //清空所有已预加载实例
    public void clearPreloadedInstances();

    //清空指定预加载实例
    public void removePreloadedInstance(String url);
}
