/*
 * Declares one preload entry point for custom containers and reports the outcome through a
 * ScheduleProtocolCallback.
 */
package com.taobao.android.tscheduleprotocol;

import android.content.Context;

/**
 * 类CustomScheduleProtocol.java的实现描述：自定义容器预加载接口
 */
public interface CustomScheduleProtocol extends ScheduleProtocol{

    public void preload(Context context,String url,ScheduleProtocolCallback callback);
}
