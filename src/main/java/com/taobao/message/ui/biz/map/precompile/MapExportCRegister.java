/*
 * Ties the key "component.message.flowItem.geo" to GeoMessageView in the shared ClassPool.
 * register stores that mapping, and preload asks the pool to preload the same key against the
 * application context. Each method first hands the call to $ipChange when that hook is set.
 */
package com.taobao.message.ui.biz.map.precompile;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.dynamic.ClassPool;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.messageflow.view.extend.geo.GeoMessageView;

public class MapExportCRegister {

    /**
     * When this is non-null, each static method forwards its call here by signature string and
     * returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;

    public static void preload(){
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv instanceof IpChange) {
            ipChange$iv.ipc$dispatch("preload.()V", new Object[0]);
            return;
        }
        ClassPool.instance().preload(Env.getApplication(),"component.message.flowItem.geo");
    }

    public static void register(){
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv instanceof IpChange) {
            ipChange$iv.ipc$dispatch("register.()V", new Object[0]);
            return;
        }
        ClassPool.instance().put("component.message.flowItem.geo", GeoMessageView.class);
    }
}
