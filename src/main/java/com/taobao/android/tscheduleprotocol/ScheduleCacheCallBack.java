package com.taobao.android.tscheduleprotocol;

import java.io.Serializable;

/**
 * 类ScheduleCacheCallBack.java的实现描述：获取预加载信息结果回调
 */
public interface ScheduleCacheCallBack extends Serializable {

    /**
     * 缓存回调
     *
     * @param type   成功或失败
     * @param result 命中的缓存信息对象
     */
    public void onFinish(ScheduleCacheCallBackType type, Object result, Object... var);


    /**
     * 缓存命中的各种情况
     * SUCCESS：成功
     * FAILED：失败
     * CANCEL：取消
     * EXPIRE：过期
     * FULL：缓存池已满
     */
    public static enum ScheduleCacheCallBackType {
        /**
         * onFinish reports one of these; FULL means the cache pool had no room, which is distinct
         * from FAILED.
         */
        SUCCESS, FAILED, CANCEL, EXPIRE, FULL
    }
}
