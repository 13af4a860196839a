/*
 * Describes the cart-add call: the constructor fixes the api name, the version and the usePost and
 * needLogin fields inherited from ApiRequest, and a() supplies the parameters from the two public
 * fields.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.triver.kit.api.model.ApiRequest;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class CartAddRequest extends ApiRequest {


    public transient static volatile IpChange $ipChange;

    public String itemIds = null;
    public String exts = null;

    public CartAddRequest() {
        this.api = "mtop.tmall.retail.cart.new.add";
        this.version = "1.0";
        this.usePost = true;
        this.needLogin = true;
    }

    @Override
    public Map<String, Object> a() {
        if ($ipChange != null) {
            return (Map)$ipChange.ipc$dispatch("a.()Ljava/util/Map;", new Object[]{this});
        }
        // Both keys are always put, so a field left unset appears in the map with a null value
        // instead of being omitted.
        HashMap map = new HashMap();
        map.put("itemIds", this.itemIds);
        map.put("exts", this.exts);
        return map;

    }

}
