/*
 * Router experiment for a page; Page keeps these keyed by expId in routerExps and matches each
 * one's bucket against a URI. ipc$super always throws InstantReloadException.
 */
package com.taobao.ranger3.data;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ranger3.biz.IDataObject;

/**
 * 页面路由信息
 */
public class Router extends ExperData implements IDataObject {
    public static transient volatile IpChange $ipChange;

    public static Object ipc$super(Router router, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/ranger3/data/Router"));
    }
}
