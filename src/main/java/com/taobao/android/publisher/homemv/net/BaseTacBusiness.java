/*
 * Base for calls that all go through one execute API. Subclasses supply a code and an optional
 * string map, and each buildRequest packs them into a new InnerRequest. On success, onResponse
 * looks up the response's data object under that same code and passes only the nested object to
 * the callback; failures pass the raw response. onResponse casts the request it receives to
 * InnerRequest, so it depends on that request having come from buildRequest here. As in the other
 * businesses, each method defers to the static $ipChange hook when one is set.
 */
package com.taobao.android.publisher.homemv.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class BaseTacBusiness extends BaseBusiness {
    public static transient volatile IpChange $ipChange;

    @Override // com.taobao.android.publisher.homemv.net.BaseBusiness
    public AbsProxyRequest buildRequest() {
        IpChange ipChange = $ipChange;
        // Calls getMsCode and getParams again on every build, so each request carries the
        // subclass's values at that moment.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new InnerRequest(getMsCode(), getParams()) : (AbsProxyRequest) ipChange.ipc$dispatch("a.()Lcom/taobao/android/publisher/homemv/net/AbsProxyRequest;", new Object[]{this});
    }

    public BaseTacBusiness(BusinessCallback businessListener) {
        super(businessListener);
    }

    @Override // com.taobao.android.publisher.homemv.net.BaseBusiness
    public void onResponse(AbsProxyRequest absProxyRequest, MtopResponse mtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Example: with getMsCode() returning "k" and data {"k":{"a":1}}, the callback
            // receives {"a":1}; if there is no "k" entry, optJSONObject yields null and null is
            // passed on. A request that is not an InnerRequest fails the cast with
            // ClassCastException.
            callback.onSuccessData(absProxyRequest, mtopResponse, mtopResponse.getDataJsonObject().optJSONObject(((InnerRequest) absProxyRequest).getMSCode()), false);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/homemv/net/AbsProxyRequest;Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, absProxyRequest, mtopResponse});
        }
    }

    @Override // com.taobao.android.publisher.homemv.net.BaseBusiness
    public void onFailure(AbsProxyRequest absProxyRequest, MtopResponse mtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            callback.onFailure(absProxyRequest, mtopResponse, false);
        } else {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/homemv/net/AbsProxyRequest;Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, absProxyRequest, mtopResponse});
        }
    }

    public static Object ipc$super(BaseTacBusiness business, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/publisher/homemv/net/BaseTacBusiness"));
    }

    /**
     * This value names the request and is also the key read from the response data, so it must not
     * be null.
     */
    @NonNull
    public abstract String getMsCode();

    /**
     * May return null; a null or empty map leaves InnerRequest.paramMap empty.
     */
    @Nullable
    public abstract Map<String, String> getParams();

    public static class InnerRequest extends AbsProxyRequest {
        public static transient volatile IpChange $ipChange;
        public static final String API_NAME = "mtop.taobao.aihome.tac.execute";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = false;
        public JSONObject paramMap = new JSONObject();
        public String msCodes;

        /**
         * Copies each map entry into paramMap, so changes made to the map after construction do
         * not reach this request.
         */
        public InnerRequest(String msCodes, Map<String, String> map) {
            super("mtop.taobao.aihome.tac.execute", "1.0");
            this.msCodes = msCodes;
            if (map != null && map.size() > 0) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    this.paramMap.put(entry.getKey(), (Object) entry.getValue());
                }
            }
        }

        public String getMSCode() {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? this.msCodes : (String) ipChange.ipc$dispatch("getMSCode.()Ljava/lang/String;", new Object[]{this});
        }

        public static Object ipc$super(InnerRequest request, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/publisher/homemv/net/BaseTacBusiness$InnerRequest"));
        }
    }
}
