/*
 * Adds a string-to-string extras map to DetailSkuModel; the map stays null until a caller assigns
 * it. ipc$super always throws InstantReloadException, whatever name it gets, so no superclass
 * method can be reached through it.
 */
package com.taobao.tao.sku.entity.dto;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.sku.DetailSkuModel;

import java.util.Map;

public class DetailSkuExtras extends DetailSkuModel {

    public static transient volatile IpChange $ipChange;
    public Map<String, String> extras;

    public static Object ipc$super(DetailSkuExtras target, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/tao/sku/entity/dto/e"));
    }
}
