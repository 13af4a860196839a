/*
 * Wraps an MTOP response payload, via BaseOutDo, as an untyped Object, so callers must cast what
 * getData returns. Each accessor defers to ipc$dispatch when the static $ipChange is set, and
 * otherwise reads or writes the private data field.
 */
package com.taobao.homeai.trade.cart.clean.business.response;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class CartCleanQueryItemsResponse extends BaseOutDo{
    public static transient volatile IpChange $ipChange;
    /**
     * Typed as Object, so no payload shape is enforced here; it is null until setData is called.
     */
    private Object data;
    @Override
    public Object getData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("getData.()Ljava/lang/Object;", new Object[]{this});
        }
        return data;
    }
    public void setData(Object data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Ljava/lang/Object;)V", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    // Lets the hot-patch runtime invoke superclass methods; this class exposes none.
    public static Object ipc$super(CartCleanQueryItemsResponse response, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        // No method names are handled, so this always throws InstantReloadException with the name
        // and its hash code.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()),
                "com/taobao/homeai/trade/cart/clean/business/response/CartCleanQueryItemsResponse"));
    }
}
