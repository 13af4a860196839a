/*
 * Service result that adds a typed data field to the success flag and error details held by
 * BaseResult; without error arguments, both error fields become empty strings.
 */
package com.taobao.homeai.collaboration.domain.base;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 服务请求结果.
 *
 * @param <T> 扩展字段
 */
public class BaseDataResult<T> extends BaseResult {

    public static transient volatile IpChange $ipChange;
    public T data;

    public BaseDataResult(T data, boolean isSuccess) {
        super(isSuccess);
        this.data = data;
    }

    public BaseDataResult(T data, boolean isSuccess, String errorCode, String errorMsg) {
        super(isSuccess, errorCode, errorMsg);
        this.data = data;
    }
}
