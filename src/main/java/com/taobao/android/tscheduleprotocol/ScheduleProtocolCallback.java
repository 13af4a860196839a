package com.taobao.android.tscheduleprotocol;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 类ScheduleProtocolCallback.java的实现描述：预加载结果回调
 */
public interface ScheduleProtocolCallback extends Serializable {

    /**
     * 预加载回调
     *
     * @param type   命中，未命中，超期，清除，满池
     * @param result 业务方自定义数据（如：clearKey等）
     */
    public void onPreload(ScheduleProtocolCallbackType type, HashMap<String, String> result);


    /**
     * 预加载各种情况
     * HIT：命中
     * MISS：未命中
     * EXPIRE：过期
     * CLEAR：清除
     * FULL：缓存池已满
     */
    public enum ScheduleProtocolCallbackType {
        /**
         * Each onPreload call reports one of these; the result map carries caller-defined data
         * such as a clear key.
         */
        TYPE_HIT, TYPE_MISS, TYPE_EXPIRE, TYPE_CLEAR, TYPE_FULL
    }
}
