/*
 * Wraps a shop card's JSON node, letting DetailNode handle the shared fields and keeping the
 * recommendation picture value.
 */
package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 店铺卡片
 *
 */
public class ShopCardNode extends DetailNode {
    public static transient volatile IpChange $ipChange;
    public String mRecPic;

    public ShopCardNode(JSONObject node) {
        super(node);
        // Runs after the superclass constructor; fastjson's getString yields null when "recPic" is
        // absent.
        this.mRecPic = node.getString("recPic");
    }

    /**
     * Every call throws InstantReloadException, whose message names the method and its hash code.
     */
    public static Object ipc$super(ShopCardNode node, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/android/detail/datasdk/model/datamodel/node/ShopCardNode"));
    }

}
