/*
 * DBResult with one untyped value; the scheduler passes it to listener.onError when the db is
 * closed, with the value left null.
 */
package com.taobao.android.alivfsdb;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 操作结果实体
 */
public class ObjectResult extends DBResult {
    public static transient volatile IpChange $ipChange;

    public Object value;

    public ObjectResult(ErrorInfo error){
        super(error);
    }

    public ObjectResult(ErrorInfo error, Object value) {
        super(error);
        this.value = value;
    }

}
