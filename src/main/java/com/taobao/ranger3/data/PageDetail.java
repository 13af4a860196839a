/*
 * Bucket detail for a page returned by the reinforce request; Page stamps updateTime when it
 * arrives and compares it with its own updateTime to decide staleness. ipc$super always throws
 * InstantReloadException.
 */
package com.taobao.ranger3.data;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ranger3.biz.IDataObject;

public class PageDetail extends ExperData implements IDataObject {
    public static transient volatile IpChange $ipChange;

    // 上次详情的更新时间
    public long updateTime;

    @Deprecated
    public String token;

    public static Object ipc$super(PageDetail detail, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/ranger3/data/PageDetail"));
    }
}
