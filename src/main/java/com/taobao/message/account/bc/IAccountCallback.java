package com.taobao.message.account.bc;

/**
 * 通用的服务回调
 */

public interface IAccountCallback<T> {
    /**
     * 回调成功
     */
    void onSuccess(T t);
    /**
     * 回调失败
     * @param errCode 错误码
     * @param errMsg 错误信息
     */
    void onError(int errCode, String errMsg);
}
