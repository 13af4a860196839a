/*
 * Adapts a consumer-style accept method to a data callback: each value passed to onData goes to
 * the subclass's accept, and an exception thrown there is turned into an onError call with empty
 * code and message. onComplete and onError do nothing on their own, so subclasses override them to
 * react to completion or failure.
 */
package com.taobao.message.ui.utils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import tb.ConsumerCallback;

public abstract class DataConsumer<T> implements DataCallback<T>, ConsumerCallback<T> {
    /**
     * When this is set, every method hands its call to it and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void onData(T data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onData.(Ljava/lang/Object;)V", new Object[]{this, data});
            return;
        }
        // Only Exception is caught, so an Error thrown by accept still reaches the caller of
        // onData.
        try {
            accept(data);
        } catch (Exception e) {
            onError("", "", e);
        }
    }

    @Override
    public void onComplete() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
        }
    }

    @Override
    public void onError(String code, String msg, Object error) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, code, msg, error});
        }
    }
}
