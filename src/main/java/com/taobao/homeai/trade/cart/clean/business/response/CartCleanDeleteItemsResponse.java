/*
 * Holds the payload of an MTOP response, via BaseOutDo, as a nested CartCleanDeleteResult object
 * exposed through getData and setData. Each accessor first reads the static $ipChange. If a patch
 * is installed, it forwards the call through ipc$dispatch with the method's signature string and
 * returns what that gives. Otherwise it reads or writes the private data field.
 */
package com.taobao.homeai.trade.cart.clean.business.response;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public class CartCleanDeleteItemsResponse extends BaseOutDo{
    public static transient volatile IpChange $ipChange;
    /**
     * Stays null until setData is called, and getData returns it unchanged, so a caller can
     * receive null.
     */
    private CartCleanDeleteResult data;
    @Override
    public CartCleanDeleteResult getData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CartCleanDeleteResult)ipChange.ipc$dispatch("getData.()Lcom/taobao/homeai/trade/cart/clean/business/response/CartCleanDeleteItemsResponse$CartCleanDeleteResult;", new Object[]{this});
        }
        return data;
    }
    public void setData(CartCleanDeleteResult data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/homeai/trade/cart/clean/business/response/CartCleanDeleteItemsResponse$CartCleanDeleteResult;)V", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    // Lets the hot-patch runtime invoke superclass methods; this class exposes none.
    public static Object ipc$super(CartCleanDeleteItemsResponse response, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        // This switch has no cases, so every method name ends here and throws, reporting the name,
        // its hash code and this class path.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()),
                "com/taobao/homeai/trade/cart/clean/business/response/CartCleanDeleteItemsResponse"));
    }

    /**
     * Serializable, so an instance can go through Java serialization; its only value is the public
     * deleteCount, 0 until assigned.
     */
    public static class CartCleanDeleteResult implements Serializable {
        public static transient volatile IpChange $ipChange;
        public int deleteCount;
    }
}
