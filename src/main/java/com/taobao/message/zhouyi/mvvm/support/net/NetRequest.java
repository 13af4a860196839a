/*
 * Holds one network request: a request object, the class the output should become, and two string
 * maps of API parameters and extra parameters. The request method is kept as an entry in the
 * parameter map rather than in a field, so setMethodPost and isMethodPost both read and write
 * apiParams.
 */
package com.taobao.message.zhouyi.mvvm.support.net;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class NetRequest {
    public transient static volatile IpChange $ipChange;
    

    private Class<?> outputClass;
    public Object requestDO;

    private HashMap<String, String> apiParams;
    private Map<String, String> apiExtraParams;

    /**
     * Key under which setMethodPost stores "true" or "false" among the API parameters.
     */
    public final static String REQUEST_METHOD = "RequestMethod";

    /**
     * Both maps start empty, so the getters never return null until a setter replaces them.
     */
    public NetRequest(Object requestDO, Class<?> outClazz) {
        this.apiParams = new HashMap<>();
        this.apiExtraParams = new HashMap<>();
        this.requestDO = requestDO;
        this.outputClass = outClazz;
    }

    public void addApiProperty(final String key, final String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addApiProperty.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
            return;
        }
        apiParams.put(key, value);
    }

    public Class<?> getOutputClass() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Class<?>)ipChange.ipc$dispatch("getOutputClass.()Ljava/lang/Class;", new Object[]{this}) : outputClass;
    }

    public Object getRequestDO() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ipChange.ipc$dispatch("getRequestDO.()Ljava/lang/Object;", new Object[]{this}) : requestDO;
    }

    public HashMap<String, String> getApiParams() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (HashMap<String, String>)ipChange.ipc$dispatch("getApiParams.()Ljava/util/HashMap;", new Object[]{this}) : apiParams;
    }

    /**
     * Replaces the whole map, including any method flag set earlier. After a null is passed,
     * addApiProperty and setMethodPost fail with NullPointerException.
     */
    public void setApiParams(HashMap<String, String> apiParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setApiParams.(Ljava/util/HashMap;)V", new Object[]{this, apiParams});
            return;
        }
        this.apiParams = apiParams;
    }

    public Map<String, String> getApiExtraParams() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Map<String, String>)ipChange.ipc$dispatch("getApiExtraParams.()Ljava/util/Map;", new Object[]{this}) : apiExtraParams;
    }

    public void setApiExtraParams(Map<String, String> apiExtraParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setApiExtraParams.(Ljava/util/Map;)V", new Object[]{this, apiExtraParams});
            return;
        }
        this.apiExtraParams = apiExtraParams;
    }

    public void setMethodPost(boolean isPost) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMethodPost.(Z)V", new Object[]{this, new Boolean(isPost)});
            return;
        }
        // Stored as the string "true" or "false" in the same map as ordinary parameters, so a
        // parameter named RequestMethod would overwrite it.
        apiParams.put(REQUEST_METHOD, isPost ? Boolean.TRUE.toString() : Boolean.FALSE.toString());
    }

    public boolean isMethodPost() {
        IpChange ipChange = $ipChange;
        // True only when the entry equals "true"; with no entry, as right after construction, the
        // request is not POST.
        return ipChange != null ? ((Boolean)ipChange.ipc$dispatch("isMethodPost.()Z", new Object[]{this})).booleanValue() : Boolean.TRUE.toString().equals(apiParams.get(REQUEST_METHOD));
    }

}
