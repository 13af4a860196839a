// Stand-in for com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback: the native IM engine's result callback
package com.taobao.messagesdkwrapper.internal.tool.callback;

public interface DataCallback<T> {

    void onData(T data);

    void onComplete();

    void onError(String errorCode, String errorMsg, Object extra);
}
