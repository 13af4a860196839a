package com.taobao.message.message_open_api.api;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.message_open_api.core.IObserver;

import java.util.Map;

/**
 * One API handler. Results, errors and completion all go through the subscriber, not through a
 * return value.
 */
public interface ICall<T> {
    /**
     * call api with callback lifecycle
     * @param params args in api
     * @param context call context
     * @param subscriber event subscriber
     */
    void call(JSONObject params, Map<String, Object> context, IObserver<T> subscriber);
}
