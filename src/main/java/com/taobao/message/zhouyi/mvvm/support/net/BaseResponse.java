/*
 * Typed response base built on mtop's BaseOutDo: subclasses keep the payload in the public data
 * field, which both getData and getResult return.
 */
package com.taobao.message.zhouyi.mvvm.support.net;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public abstract class BaseResponse<T> extends BaseOutDo {
    public transient static volatile IpChange $ipChange;
    

    public T data;

    @Override
    public T getData() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (T)ipChange.ipc$dispatch("getData.()Ljava/lang/Object;", new Object[]{this}) : data;
    }

    /**
     * 兼容获取与mtop不一样的数据
     * @return
     */
    public T getResult() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (T)ipChange.ipc$dispatch("getResult.()Ljava/lang/Object;", new Object[]{this}) : data;
    }

}
