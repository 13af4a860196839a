/*
 * Builds parameter maps for one gateway API. Each buildParams packs a service code and its params,
 * converted to a fastjson tree, into a map and wraps that map through ApiRequestHelper.buildParams
 * under a fixed identifier. getApiName supplies the API name to send with these parameters.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class TacRequestBuilder  {
    public static transient volatile IpChange $ipChange;
    public static HashMap buildParams(ICacheEntry iCacheEntry) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ( HashMap ) $ipChange.ipc$dispatch("a.(Ltb/bke;)Ljava/util/HashMap;", new Object[]{iCacheEntry});
        }
        HashMap serviceParams = new HashMap();
        // A null entry leaves the inner map empty, and that empty map is still wrapped and
        // returned.
        if (iCacheEntry != null) {
            serviceParams.put("serviceCode", iCacheEntry.getPageName());
            serviceParams.put("params", JSONObject.toJSON(iCacheEntry.getParams()));
        }
        return ApiRequestHelper.buildParams("2019010302", serviceParams);
    }

    /** As buildParams(ICacheEntry), for a page given by its service code and params. */
    public static HashMap buildParams(String serviceCode, HashMap params) {
        // Unlike the entry overload, this one never consults $ipChange and always fills both keys,
        // even when its arguments are null.
        HashMap serviceParams = new HashMap();
        serviceParams.put("serviceCode", serviceCode);
        serviceParams.put("params", JSONObject.toJSON(params));
        return ApiRequestHelper.buildParams("2019010302", serviceParams);
    }

    public static String getApiName() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[0]);
        }
        // Constant name of the gateway API these parameters are sent to.
        return "mtop.tmall.tac.gateway.execute";
    }
}
