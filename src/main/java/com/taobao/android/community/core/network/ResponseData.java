/*
 * Serializable base for parsed payloads; each subclass defines its own business success test.
 */
package com.taobao.android.community.core.network;

import java.io.Serializable;

public abstract class ResponseData implements Serializable {


    /**
     * 业务接口返回是否成功
     */
    public abstract boolean isSuccess();
}
