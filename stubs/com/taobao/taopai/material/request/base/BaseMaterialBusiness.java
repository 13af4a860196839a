// Stand-in for com.taobao.taopai.material.request.base.BaseMaterialBusiness, a class that the first commit uses and holds in no file of its package, written from its callers: A legacy material request: request() answers from the cache file when the params allow it and it is fresh (tracked as a cache hit), else sends the request (requestNet).
package com.taobao.taopai.material.request.base;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.io.File;

import app.media.FileUtils2;
import app.media.MaterialTracker;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * A legacy material request: request() answers from the cache file when the params allow it and
 * it is fresh (tracked as a cache hit), else sends the request (requestNet). A business keeps a
 * reply's data in the cache file (saveCache); hits and failures are tracked under the request's key.
 */
public abstract class BaseMaterialBusiness<T> implements IRemoteBaseListener {
    protected final MaterialRequestParams params;
    private RemoteBusiness remoteBusiness;

    public BaseMaterialBusiness(MaterialRequestParams params) {
        this.params = params;
    }

    public void request() {
        String path = params.isUseCache() ? getCacheFilePath() : null;
        if (path != null && isFresh(new File(path))) {
            T data = parseCacheData(FileUtils2.readText(path));
            if (data != null) {
                MaterialTracker.trackCacheHit(params.getBizLine(), getUtRequestKey());
                handleCacheLoaded(data);
                return;
            }
        }
        requestNet();
    }

    private boolean isFresh(File file) {
        if (!file.isFile()) {
            return false;
        }
        long interval = params.getRefreshInterval();
        return interval <= 0 || System.currentTimeMillis() - file.lastModified() < interval;
    }

    public abstract void requestNet();

    /**
     * Sends data as the named API's request (version 1.0), the reply parsed as responseType.
     */
    protected void startRequest(String api, Object data, Class<? extends BaseOutDo> responseType) {
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion("1.0");
        request.setNeedEcode(false);
        request.setNeedSession(false);
        request.setData(JSON.toJSONString(data));
        remoteBusiness = RemoteBusiness.build(request);
        remoteBusiness.setConnectionTimeoutMilliSecond(params.getTimeout());
        remoteBusiness.setSocketTimeoutMilliSecond(params.getTimeout());
        remoteBusiness.registeListener(this);
        remoteBusiness.startRequest(responseType);
    }

    public void cancel() {
        if (remoteBusiness != null) {
            remoteBusiness.cancelRequest();
        }
    }

    public abstract String getUtRequestKey();

    public abstract void handleCacheLoaded(T data);

    public abstract String getCacheFilePath();

    public abstract T parseCacheData(String cacheJson);

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo data, Object context) {
        MaterialTracker.trackNetHit(params.getBizLine(), getUtRequestKey());
    }

    /**
     * Keeps a reply's data in the cache file, for the next request() while it is fresh.
     */
    protected void saveCache(T data) {
        String path = params.isUseCache() ? getCacheFilePath() : null;
        if (path != null && data != null) {
            FileUtils2.writeText(path, JSON.toJSONString(data));
        }
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object context) {
        MaterialTracker.trackFailure(params.getBizLine(), getUtRequestKey(), response != null ? response.getRetCode() : null);
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object context) {
        MaterialTracker.trackFailure(params.getBizLine(), getUtRequestKey(), response != null ? response.getRetCode() : null);
    }
}
