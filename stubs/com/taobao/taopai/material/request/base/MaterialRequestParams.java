// Stand-in for com.taobao.taopai.material.request.base.MaterialRequestParams, a class that the first commit uses and holds in no file of its package, written from its callers: What every legacy material request carries.
package com.taobao.taopai.material.request.base;

import com.taobao.taopai2.material.base.MaterialBaseRequestParams;

import app.media.MaterialRequestManager;

/**
 * What every legacy material request carries. The biz line and scene are MaterialRequestManager's
 * keys, read when the request is sent (so MaterialRequestManager.init must run first); a request
 * may answer from its cache (refreshed after refreshInterval ms, 0 meaning no expiry) unless it
 * turns the cache off.
 */
public class MaterialRequestParams {
    private static final int DEFAULT_TIMEOUT = 10000;

    protected String requestKey;
    protected int materialType;
    private boolean useCache = true;
    private long refreshInterval;
    private int timeout = DEFAULT_TIMEOUT;

    public String getBizLine() {
        return MaterialRequestManager.getAppKey();
    }

    public String getBizScene() {
        return MaterialRequestManager.getChannelKey();
    }

    public int getClientVer() {
        return MaterialBaseRequestParams.DEFUALT_CLIENTVER;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public long getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public int getTimeout() {
        return timeout;
    }
}
