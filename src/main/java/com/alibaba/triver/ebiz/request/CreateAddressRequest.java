/*
 * Builds the create-address call: the constructor fixes the api name, the version and the
 * inherited usePost and needLogin fields, and a() copies the six public string fields into a
 * parameter map under keys of the same names. Callers fill the fields before the request is used,
 * and any left unset stays null in the map.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.triver.kit.api.model.ApiRequest;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class CreateAddressRequest extends ApiRequest {

    public transient static volatile IpChange $ipChange;

    public String fullName = null;
    public String mobile = null;
    public String addressDetail = null;
    public String post = null;
    public String latitude = null;
    public String longitude = null;

    public CreateAddressRequest() {
        this.api = "com.taobao.mtop.deliver.createAddress";
        this.version = "4.0";
        this.usePost = true;
        this.needLogin = true;
    }

    @Override
    public Map<String, Object> a() {
        if ($ipChange != null) {
            return (Map)$ipChange.ipc$dispatch("a.()Ljava/util/Map;", new Object[]{this});
        }
        // Coordinates go in as whatever strings the caller set; no format check happens here.
        HashMap map = new HashMap();
        map.put("fullName", this.fullName);
        map.put("mobile", this.mobile);
        map.put("addressDetail", this.addressDetail);
        map.put("post", this.post);
        map.put("latitude", this.latitude);
        map.put("longitude", this.longitude);
        return map;
    }

}
