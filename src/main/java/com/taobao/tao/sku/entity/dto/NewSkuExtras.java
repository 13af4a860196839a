/*
 * A NewSkuModel built from a NodeBundle, which the constructor passes straight to the superclass.
 * It adds a public extras map of strings that nothing here fills, so the map stays null until it
 * is set. ipc$super always throws InstantReloadException for any name.
 */
package com.taobao.tao.sku.entity.dto;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.tao.newsku.NewSkuModel;

import java.util.Map;

public class NewSkuExtras extends NewSkuModel {

    public NewSkuExtras(NodeBundle nodeBundle) {
        super(nodeBundle);
    }

    public static transient volatile IpChange $ipChange;
    public Map<String, String> extras;

    public static Object ipc$super(NewSkuExtras target, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/tao/sku/entity/dto/d"));
    }
}
