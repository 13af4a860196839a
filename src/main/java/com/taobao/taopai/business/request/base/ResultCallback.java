package com.taobao.taopai.business.request.base;

/**
 * Two outcomes: T1 on success, T2 describing the failure.
 */
public interface ResultCallback<T1, T2> {

    /**
    * 请求成功
    * @param result
    */
    void onSuccess(T1 result);
    /**
     * 请求失败
     * @param t
     */
    void onError(T2 t);
}
