// Stand-in for com.taobao.message.uikit.callback.DataCallback: the UI kit's result callback, the same as the service layer's DataCallback (data, completion, error)
package com.taobao.message.uikit.callback;

public interface DataCallback<T> extends com.taobao.message.service.inter.tool.callback.DataCallback<T> {
}
