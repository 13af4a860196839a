/*
 * Detail event with the fixed id 20023 for building common tracking arguments.
 */
package com.taobao.android.detail.sdk.event.basic;

import com.taobao.android.detail.sdk.event.DetailEvent;

/**
 * 构造上报的参数事件
 *
 */
public class GetCommonTrackArgsEvent extends DetailEvent {
    @Override
    public int getEventId() {
        return 20023;
    }

}
