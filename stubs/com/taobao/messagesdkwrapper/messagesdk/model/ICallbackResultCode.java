// Stand-in for com.taobao.messagesdkwrapper.messagesdk.model.ICallbackResultCode: the native IM engine's result callback
package com.taobao.messagesdkwrapper.messagesdk.model;

public interface ICallbackResultCode<T> {
    void run(ResultCode resultCode, T data);
}
