package com.taobao.message.kit.network;

import java.util.Map;

/**
 * 连接层适配封装基本接口类
 */
public interface IBaseConnectionAdapter {

    /**
     * 异步请求
     *
     *
     * 错误码返回错误信息时，按大类划分如下(建议如下-不强制)：
     *   1XXX：网络错误，如网络不可用等
     *   2000：业务错误如参数不合法，token 失效等
     *   3000：Runtime错误如空指针等
     *   4000：IO错误，如降级丢弃等
     *   0000：未知错误
     */
    void asyncRequest(Map<String, Object> body, IResultListener resultListener);

    /**
     * 同步请求
     *
     * 错误码返回错误信息时，按大类划分如下(建议如下-不强制)：
     *   1XXX：网络错误，如网络不可用等
     *   2000：业务错误如参数不合法，token 失效等
     *   3000：Runtime错误如空指针等
     *   4000：IO错误，如降级丢弃等
     *   0000：未知错误
     */
    Map<String, Object> syncRequest(Map<String, Object> body);

    /**
     *
     * 错误码返回错误信息时，按大类划分如下(建议如下-不强制)：
     *   1XXX：网络错误，如网络不可用等
     *   2000：业务错误如参数不合法，token 失效等
     *   3000：Runtime错误如空指针等
     *   4000：IO错误，如降级丢弃等
     *   0000：未知错误
     */
    void onResponse(int code, Map<String, Object> result);


    /**
     * Delivers pushed data not tied to a request; implementations may dispatch on type to a
     * receiver registered for it.
     */
    void onReceive(String type, Map<String, Object> result);
}
