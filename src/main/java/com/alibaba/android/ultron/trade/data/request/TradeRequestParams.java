/*
 * Holds the inputs for one trade request: four string attributes, a timeout, four flags, and two
 * string maps for request parameters and HTTP headers. Setters return the instance so calls can be
 * chained, and obtain or the constructor start from defaults. merge folds another instance into
 * this one through addParams and addHeaders, where the exParams entry is combined as JSON instead
 * of overwritten. copy and clone give an instance whose two maps are new HashMaps, so later adds
 * on either side do not reach the other. Each method first checks the shared static $ipChange
 * hook; when it is set, the method hands its arguments to it and returns that result instead of
 * running its own body.
 */
package com.alibaba.android.ultron.trade.data.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

/**
 * 交易中心接口请求参数
 */

public class TradeRequestParams implements Cloneable {
    /**
     * Static hook shared by all instances; while it is null, every method runs its own code below.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy, so clone also gives fresh parameter and header maps instead of
        // sharing them.
        return copy();
    }

    /**
     * Returns a new instance with the field defaults: secure, cache and retry on, timeout 0,
     * forceRefresh off, both maps empty.
     */
    public static TradeRequestParams obtain() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TradeRequestParams) ipChange.ipc$dispatch("a.()Lcom/alibaba/android/ultron/trade/data/request/c;", new Object[0]);
        }
        return new TradeRequestParams();
    }

    /**
     * Copies another instance's values into this one; a null argument changes nothing.
     */
    public void merge(TradeRequestParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/android/ultron/trade/data/request/c;)V", new Object[]{this, params});
            return;
        }
        if (params == null) {
            return;
        }
        // Strings are taken only when non-empty, so an empty or null value in params keeps this
        // instance's current one.
        if (!TextUtils.isEmpty(params.scene)) {
            this.scene = params.scene;
        }
        if (!TextUtils.isEmpty(params.sourceApp)) {
            this.sourceApp = params.sourceApp;
        }
        if (!TextUtils.isEmpty(params.channel)) {
            this.channel = params.channel;
        }
        if (!TextUtils.isEmpty(params.version)) {
            this.version = params.version;
        }
        // Map entries are added on top of existing ones: same keys are replaced, and exParams is
        // merged as JSON.
        addParams(params.getParams());
        addHeaders(params.getHeaders());
        // Unlike the strings, these five values always overwrite, so merging a freshly obtained
        // instance resets timeout to 0, forceRefresh to false and the other three flags to true.
        this.secure = params.secure;
        this.timeout = params.timeout;
        this.forceRefresh = params.forceRefresh;
        this.cacheEnabled = params.cacheEnabled;
        this.retryEnabled = params.retryEnabled;
    }


    private String scene;
    private String sourceApp;
    private String channel;
    private String version;
    /**
     * Defaults to true, as do cacheEnabled and retryEnabled; no setter here changes these three,
     * so after construction only merge assigns them.
     */
    private boolean secure = true;
    private int timeout;
    private boolean forceRefresh;
    private boolean cacheEnabled = true;
    private boolean retryEnabled = true;


    /**
     * 请求的参数
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * HTTP的headers
     */
    private Map<String, String> headers = new HashMap<>();


    public TradeRequestParams() {
    }

    public TradeRequestParams setScene(String scene) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TradeRequestParams) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/alibaba/android/ultron/trade/data/request/c;", new Object[]{this, scene});
        }
        this.scene = scene;
        return this;
    }

    public TradeRequestParams setSourceApp(String sourceApp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TradeRequestParams) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Lcom/alibaba/android/ultron/trade/data/request/c;", new Object[]{this, sourceApp});
        }
        this.sourceApp = sourceApp;
        return this;
    }

    public TradeRequestParams setChannel(String channel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TradeRequestParams) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Lcom/alibaba/android/ultron/trade/data/request/c;", new Object[]{this, channel});
        }
        this.channel = channel;
        return this;
    }

    public TradeRequestParams setVersion(String version) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TradeRequestParams) ipChange.ipc$dispatch("d.(Ljava/lang/String;)Lcom/alibaba/android/ultron/trade/data/request/c;", new Object[]{this, version});
        }
        this.version = version;
        return this;
    }

    public TradeRequestParams setHeaders(Map<String, String> headers) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TradeRequestParams) ipChange.ipc$dispatch("a.(Ljava/util/Map;)Lcom/alibaba/android/ultron/trade/data/request/c;", new Object[]{this, headers});
        }
        // Replaces the map reference outright and drops earlier entries; after a null here, the
        // next addHeaders adopts whatever map it is given.
        this.headers = headers;
        return this;
    }

    /**
     * 添加{@link #headers}
     *
     * @param headers 一组HTTP Header
     * @return 当前实例
     */
    public TradeRequestParams addHeaders(Map<String, String> headers) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TradeRequestParams) ipChange.ipc$dispatch("b.(Ljava/util/Map;)Lcom/alibaba/android/ultron/trade/data/request/c;", new Object[]{this, headers});
        }
        // With an existing map, entries are copied in and same-named headers replaced; a null or
        // empty argument leaves the map as is.
        if (this.headers != null) {
            if (headers != null && !headers.isEmpty()) {
                this.headers.putAll(headers);
            }
        } else {
            // With no map yet, the caller's map itself becomes the headers, so later changes
            // through either reference are shared.
            this.headers = headers;
        }
        return this;
    }


    public TradeRequestParams setParams(Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TradeRequestParams) ipChange.ipc$dispatch("c.(Ljava/util/Map;)Lcom/alibaba/android/ultron/trade/data/request/c;", new Object[]{this, params});
        }
        // Same replacement rule as setHeaders: earlier entries, including any merged exParams, are
        // dropped.
        this.params = params;
        return this;
    }

    /**
     * 添加{@link #params}
     *
     * @param params 一组请求参数
     * @return 当前实例
     */
    public TradeRequestParams addParams(Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TradeRequestParams) ipChange.ipc$dispatch("d.(Ljava/util/Map;)Lcom/alibaba/android/ultron/trade/data/request/c;", new Object[]{this, params});
        }
        // The incoming map is walked only when both maps exist and it has entries; null or empty
        // keys are skipped.
        if (this.params != null && params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (!TextUtils.isEmpty(param.getKey())) {
                    String key = param.getKey();
                    // The exParams value is merged key by key into the stored JSON instead of
                    // replacing it.
                    if (K_EXPARAMS.equals(key)) {
                        mergeExParams(this.params, param.getValue());
                        continue;
                    }
                    this.params.put(key, param.getValue());
                }
            }
        } else if (this.params == null) {
            // With no map held yet, the incoming map (possibly null or empty) is adopted as is,
            // without key filtering or exParams merging.
            this.params = params;
        }

        return this;
    }

    /**
     * Combines two JSON object strings stored under exParams: incoming keys overwrite the same
     * keys in the stored object, and other stored keys stay. For example, stored {"a":"1"} and
     * incoming {"a":"2","b":"3"} give an object with a=2 and b=3.
     */
    private void mergeExParams(Map<String, String> matchParamCache, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;Ljava/lang/String;)V", new Object[]{this, matchParamCache, value});
            return;
        }
        if (matchParamCache == null || value == null) {
            return;
        }
        String exParamsC = matchParamCache.get(K_EXPARAMS);
        // Nothing is stored yet, so the incoming string is stored unparsed.
        if (TextUtils.isEmpty(exParamsC)) {
            matchParamCache.put(K_EXPARAMS, value);
            return;
        }
        JSONObject existing = null;
        JSONObject incoming = null;
        // A parse exception is swallowed, and any object not yet parsed stays null.
        try {
            existing = JSON.parseObject(exParamsC);
            incoming = JSON.parseObject(value);
        } catch (Exception e) {
        }
        if (existing == null) {
            existing = new JSONObject();
        }
        if (incoming != null) {
            existing.putAll(incoming);
        }
        // Reserializes the combined object, so the stored text is fastjson's output and not either
        // input string.
        matchParamCache.put(K_EXPARAMS, existing.toJSONString());
    }

    /**
     * 接口超时时间设置
     *
     * @param timeout 接口超时时间
     * @return 当前实例
     */
    public TradeRequestParams setTimeout(int timeout) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TradeRequestParams) ipChange.ipc$dispatch("a.(I)Lcom/alibaba/android/ultron/trade/data/request/c;", new Object[]{this, new Integer(timeout)});
        }
        // Stored as given, with no range check; 0 is also the default.
        this.timeout = timeout;
        return this;
    }

    /**
     * 是否强制远程请求
     *
     * @param force 是否强制远程请求
     * @return 当前实例
     */
    public TradeRequestParams setForceRefresh(boolean force) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TradeRequestParams) ipChange.ipc$dispatch("a.(Z)Lcom/alibaba/android/ultron/trade/data/request/c;", new Object[]{this, new Boolean(force)});
        }
        this.forceRefresh = force;
        return this;
    }


    public String getScene() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        return scene;
    }

    public String getSourceApp() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
        }
        return sourceApp;
    }

    public String getChannel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        }
        return channel;
    }

    public String getVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
        }
        return version;
    }

    public Map<String, String> getParams() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("f.()Ljava/util/Map;", new Object[]{this});
        }
        // Returns the live map and not a copy, so callers' changes alter this instance; merge
        // passes another instance's map this way into addParams.
        return params;
    }

    public Map<String, String> getHeaders() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("g.()Ljava/util/Map;", new Object[]{this});
        }
        return headers;
    }

    public boolean isSecure() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("h.()Z", new Object[]{this})).booleanValue();
        }
        return secure;
    }

    public int getTimeout() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("i.()I", new Object[]{this})).intValue();
        }
        return timeout;
    }

    public boolean isForceRefresh() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("j.()Z", new Object[]{this})).booleanValue();
        }
        return forceRefresh;
    }

    public boolean isCacheEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("k.()Z", new Object[]{this})).booleanValue();
        }
        return cacheEnabled;
    }

    public boolean isRetryEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("l.()Z", new Object[]{this})).booleanValue();
        }
        return retryEnabled;
    }

    public TradeRequestParams copy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TradeRequestParams) ipChange.ipc$dispatch("m.()Lcom/alibaba/android/ultron/trade/data/request/c;", new Object[]{this});
        }
        try {
            // super.clone copies every field shallowly; the two maps are then rewrapped in new
            // HashMaps so their entries can change independently, while the string values stay
            // shared.
            TradeRequestParams rs = (TradeRequestParams) super.clone();
            rs.setParams(new HashMap<>(this.params));
            rs.setHeaders(new HashMap<>(this.headers));
            return rs;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // The fallback returns a default instance, so none of this instance's values carry
            // over; because the class implements Cloneable, Object.clone does not throw this here.
            return obtain();
        }
    }

    /**
     * Parameter key whose value addParams treats as JSON object text and merges instead of
     * replacing.
     */
    final public static String K_EXPARAMS = "exParams";
}
