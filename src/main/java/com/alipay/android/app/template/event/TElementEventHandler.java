/*
 * Declares the contract a template element calls into: a string lookup by tag and target, a
 * synchronous event call with JSON data and a view, and an asynchronous call taking a click
 * callback.
 */
package com.alipay.android.app.template.event;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.app.template.ITemplateClickCallback;
import com.android.alibaba.ip.runtime.IpChange;

public interface TElementEventHandler {
    String onGetCustomAttr(Object tag, String target);

    boolean onAsyncEvent(EventType type, String source, ITemplateClickCallback callback);

    boolean onEvent(EventType type, String source, JSONObject data, Object view);

    enum EventType {
        GENERIC,
        CLICK,
        ASYNC_EVENT;

        public static transient volatile IpChange $ipChange;
    }
}
