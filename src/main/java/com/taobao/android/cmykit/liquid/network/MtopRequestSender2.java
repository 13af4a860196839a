package com.taobao.android.cmykit.liquid.network;

import java.util.HashMap;

/**
 * Mtop 请求发送器
 */
public interface MtopRequestSender2 {

    /**
     * 发送 Mtop 请求
     *
     * @param data             Mtop 请求参数
     * @param strategy         缓存策略
     * @param requestFlagValue 请求标志 Flag 的值
     */
    void sendWithStrategy(HashMap data, NetStrategy strategy, String requestFlagValue);

    /**
     * 发送 Mtop 请求
     *
     * @param data             Mtop 请求参数
     * @param incremental      是否增量请求
     */
    void sendWithFlag(HashMap data, boolean incremental);

    /**
     * 设置是否重试
     *
     * @param retryEnabled 是否重试
     */
    void setRetryEnabled(boolean retryEnabled);

    /**
     * 取消正在进行中的请求
     */
    void cancel();
}
