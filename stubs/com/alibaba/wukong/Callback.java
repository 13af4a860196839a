// the DingTalk IM SDK's callback (com.alibaba.wukong.Callback): an engine call's result, failure or progress.
package com.alibaba.wukong;

public interface Callback<T> {

    void onSuccess(T result);

    void onException(String code, String reason);

    void onProgress(T data, int progress);
}
