/*
 * Runs one mtop request at a time through MtopFitFactory and turns the library's callbacks into
 * success or failure calls on a listener. A subclass supplies the response parser. fetch cancels
 * any earlier call and builds a new one whose callback handles validation, cached data, a
 * bundled-asset fallback and network results; dispatchByStrategy then picks the cache mode and
 * executes it. Every delivered result goes first to the static interceptor list shared by all
 * fetchers, then to the instance listener, which cancel clears. Failures are also sent to alarm
 * reporting, and page-load tracking and stats are recorded under bizCode along the way.
 */
package com.taobao.android.cmykit.liquid.network;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.taobao.android.cmykit.liquid.PageLoadTracker;
import com.taobao.android.cmykit.liquid.PageStatsManager;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.foundation.alarm.AlarmUtil;
import com.taobao.homeai.foundation.cache.CacheGuard;
import com.taobao.homeai.foundation.mtop.mtopfit.ICacheRemoteBaseListener;
import com.taobao.homeai.foundation.mtop.mtopfit.MtopFitFactory;
import com.taobao.homeai.foundation.mtop.mtopfit.MtopFitRequestBuilder;
import com.taobao.homeai.utils.AssetReader;
import com.taobao.homeai.utils.ComponentUrlInjector;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.tao.Globals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public abstract  class BaseMtopFetcher <T extends BaseMtopRequest >implements MtopRequestSender2 {

    /**
     * Asset folder used by onCacheFail: the file read is this prefix followed by bizCode, so
     * bizCode "home" reads "liquid/network/home".
     */
    public static  String cachePathPrefix="liquid/network/";
    /**
     * The current call. fetch replaces it, and both fetch and cancel cancel it first.
     */
    private MtopFitRequestBuilder mtopCall;
    public MtopRequestCallback listener;
    public String bizCode;
    /**
     * Shared by every fetcher instance in the process. addInterceptor appends to it, and nothing
     * in this class removes entries.
     */
    private static List<Interceptor2> interceptors = new ArrayList();
    /**
     * When true, fetch calls enableWua on the newly built call.
     */
    private  boolean pauseOnStart;

    /**
     * When true, fetch calls enablePost on the newly built call.
     */
    private  boolean pauseOnEnd;

    /**
     * May return null. The callbacks then pass raw data through unchanged and skip validation.
     */
    public abstract MtopResponseParser getResponseParser();

    /**
     * bizCode keys page tracking, stats, alarms and the asset fallback path.
     */
    public BaseMtopFetcher(@NonNull MtopRequestCallback listener, @NonNull String bizCode) {
        super();
        this.listener = listener;
        this.bizCode = bizCode;
    }

    /**
     * Uses cache-then-network when shouldCache is set, otherwise network only. No cache key is
     * passed, so request.cacheKey is set to null.
     */
    public void fetchWithCache(final T request, boolean shouldCache) {
        if (shouldCache) {
            this.fetch(request, NetStrategy.CACHE_NET);
        } else {
            this.fetch(request, NetStrategy.NET_ONLY);
        }

    }

    public void fetch(final T request, final NetStrategy netStrategy) {
        this.fetch(request, netStrategy, null);
    }

    /**
     * cacheKey is written into the request and so becomes part of its hashCode, which CachePolicy
     * uses as the cache key. A null key appears as the text "null" in that concatenation.
     */
    public void fetch(final T request, NetStrategy netStrategy, String cacheKey) {
        PageLoadTracker.getInstance().startPageLoad(bizCode);
        PageStatsManager.getInstance().recordRequest(bizCode);
        // Only one call per fetcher is kept, and the previous one is cancelled before it is
        // replaced.
        if (this.mtopCall != null) {
            this.mtopCall.cancel();
        }

        int index = 0;

        // interceptors are only looked up here, not notified
        for(; index < interceptors.size(); ++index) {
            try {
                interceptors.get(index);
            } catch (Exception ignored) {
                ;
            }
        }

        this.mtopCall = MtopFitFactory.create(request, new ICacheRemoteBaseListener() {
            // A parser result code of 1 accepts the response. Any other code is reported to
            // reportFailure with that code, and the method returns false.
            public boolean onDataValidCheck(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (getResponseParser() == null) {
                    return true;
                } else {
                    IHomeMtopValidResult resultCode = getResponseParser().validate(mtopResponse);
                    String msg = "onDataValidCheck: validator code  is : " + resultCode.resultCode;
                    if ( (resultCode.resultCode == 1)) {
                        return true;
                    } else {
                        BaseMtopFetcher.reportFailure(BaseMtopFetcher.this, request, mtopResponse.getDataJsonObject(), bizCode, resultCode.resultCode);
                        return false;
                    }
                }
            }

            // Cached data goes through extractData when a parser exists and is delivered with
            // isCache true. Render start is recorded after delivery.
            public void onCacheSuccess(Object o, String data) {
                PageStatsManager.getInstance().recordCacheLoad(bizCode);
                String cacheData = data;

                if (null!=getResponseParser()) {
                     cacheData = getResponseParser().extractData(data);
                }

                BaseMtopFetcher.notifySuccess(BaseMtopFetcher.this, request, cacheData, true);
                // 缓存渲染开始
                PageStatsManager.getInstance().recordRenderStart(bizCode);
            }

            // Falls back to the bundled asset at cachePathPrefix + bizCode, decoded with the
            // platform default charset, and delivers it as cache data. If the asset is missing or
            // the parser throws, the error is printed and nothing is delivered.
            public void onCacheFail() {
                try {
                    String path =  cachePathPrefix + bizCode;
                    byte[] assetBytes = AssetReader.readAssetBytes(Globals.getApplication(), path);
                    String cacheData = new String(assetBytes);
                    if (null!=getResponseParser()) {
                        cacheData =  getResponseParser().extractData(cacheData);
                    }
                    notifySuccess(BaseMtopFetcher.this,request,cacheData,true);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // System errors follow the same path as onError. The listener gets a JSON
            // errorCode/errorMsg string, reportFailure gets code -1, and the page load is marked
            // failed.
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                IHomeMtopErrorInfo errorInfo = new IHomeMtopErrorInfo(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                BaseMtopFetcher.notifyError(BaseMtopFetcher.this, request, errorInfo.toString(), false);
                BaseMtopFetcher.reportFailure(BaseMtopFetcher.this, request, mtopResponse.getDataJsonObject(), bizCode, -1);
                PageLoadTracker.getInstance().markLoadError(bizCode);
            }

            // If getData returns null JSON, the success becomes an error with an empty message.
            // Exceptions from parsing or from listeners are printed, and the interactive mark, end
            // stats and success alarm below still run.
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                PageLoadTracker.getInstance().markRenderStart(bizCode);
                PageStatsManager.getInstance().recordMtopSuccess(bizCode);
                try {
                    if (null != getResponseParser()) {
                        JSONObject jsonObject = getResponseParser().getData(mtopResponse);
                        ComponentUrlInjector.injectComponentUrls(jsonObject);
                        if (null == jsonObject) {
                            BaseMtopFetcher.notifyError(BaseMtopFetcher.this, request, "" + "", false);
                        } else {
                            BaseMtopFetcher.notifySuccess(BaseMtopFetcher.this, request, jsonObject.toString(), false);
                        }
                    } else {
                        BaseMtopFetcher.notifySuccess(BaseMtopFetcher.this, request, mtopResponse.getDataJsonObject().toString(), false);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                PageLoadTracker.getInstance().markInteractive(bizCode);
                PageStatsManager.getInstance().recordEnd(bizCode);
                AlarmUtil.commitSuccessWithModule("iHome", bizCode);

            }

            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IHomeMtopErrorInfo errorInfo = new IHomeMtopErrorInfo(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                BaseMtopFetcher.notifyError(BaseMtopFetcher.this, request, errorInfo.toString(), false);
                BaseMtopFetcher.reportFailure(BaseMtopFetcher.this, request, mtopResponse.getDataJsonObject(), bizCode, -1);
                PageLoadTracker.getInstance().markLoadError(bizCode);
            }

        });
        // A null strategy falls back to network only before dispatch, which switches on it.
        if (null == netStrategy) {
            netStrategy = NetStrategy.NET_ONLY;
        }
        // Set before dispatch because CachePolicy reads the request's hashCode, which includes
        // cacheKey.
        request.cacheKey = cacheKey;
        if (pauseOnStart) {
            mtopCall.enableWua();
        }
        if (pauseOnEnd) {
            mtopCall.enablePost();
        }
        dispatchByStrategy(request, netStrategy);
    }

    /**
     * Each strategy maps to one builder mode: NET_CACHE uses netPreferred and NET_UPDATE_CACHE
     * uses netWithCache. Every mode except NET_ONLY gets a CachePolicy keyed by the request's
     * hashCode.
     */
    private void dispatchByStrategy(final T request, NetStrategy netStrategy) {
        switch (netStrategy){
            case CACHE_NET:
                mtopCall.cacheNet(new CachePolicy(request)).execute();
                break;
            case NET_ONLY:
                mtopCall.netOnly().execute();
                break;
            case NET_CACHE:
                mtopCall.netPreferred(new CachePolicy(request)).execute();
                break;
            case CACHE_ONLY:
                mtopCall.cacheOnly(new CachePolicy(request)).execute();
                break;
            case NET_UPDATE_CACHE:
                mtopCall.netWithCache(new CachePolicy(request)).execute();
                break;
            default:
                mtopCall.netOnly().execute();
                break;
        }
    }

    /**
     * Once the listener is cleared, any later delivery reaches only the interceptors.
     */
    @Override
    public void cancel() {
        if (this.mtopCall != null) {
            this.mtopCall.cancel();
        }

        if (this.listener != null) {
            this.listener = null;
        }

    }

    /**
     * These static forwarders call the private instance methods. Because the fetcher parameter is
     * raw, they accept any BaseMtopRequest.
     */
    public static void notifySuccess(BaseMtopFetcher fetcher, BaseMtopRequest baseMtopRequest, String data, boolean isCache) {
        fetcher.notifySuccess(baseMtopRequest,data,isCache);
    }

    public static void notifyError(BaseMtopFetcher fetcher, BaseMtopRequest baseMtopRequest, String errorInfo, boolean isCache) {
        fetcher.notifyError(baseMtopRequest, errorInfo, isCache);
    }

    public static void reportFailure(BaseMtopFetcher fetcher, BaseMtopRequest baseMtopRequest, JSONObject jsonObject, String bizCode, int resultCode) {
        fetcher.reportFailure(baseMtopRequest,jsonObject, bizCode, resultCode);
    }

    /**
     * Codes other than -1 raise an alarm whose name is bizCode followed by the code, so bizCode
     * "feed" with code 3 gives "feed3". The alarm carries the response JSON plus the request's
     * api, version and params. In non-debug builds a failure is then committed under module
     * "iHome" with the mapped message.
     */
    private void reportFailure(T request, JSONObject jsonObject, String bizCode, int resultCode) {
        HashMap ext = new HashMap();
        if (null != request) {
            ext.put("api", request.API_NAME);
            ext.put("version", request.VERSION);
            ext.put("params", JSON.toJSONString(request.paramMap));
        }
        // A null response body becomes an empty object, so the alarm payload is "{}".
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }

        try {
            if (resultCode != -1) {
                AlarmUtil.commitXflushAlarm(bizCode + resultCode + "", jsonObject.toString(), ext);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            String errorMsg = "";
            switch(resultCode) {
                case -999:
                    errorMsg = "";
                    break;
                case -998:
                    errorMsg = "";
                    break;
                case -5:
                    errorMsg = "";
                    break;
                case -4:
                    errorMsg = "";
                    break;
                case -3:
                    errorMsg = "";
                    break;
                case -2:
                    errorMsg = "";
                    break;
                case -1:
                    errorMsg = "";
            }

            if (!AppConfig.isDebug) {
                if ("mtop_fail".equalsIgnoreCase(errorMsg)) {
                    TrackingUtils.trackCustomEvent("iHome", bizCode, null);
                } else {
                    AlarmUtil.commitFailWithModule("iHome", bizCode, "default", errorMsg, "default");
                }
            }
        } catch (Exception ignored) {
            ;
        }

    }

    /**
     * Interceptors run in insertion order before the listener. An exception from one is swallowed,
     * so the remaining interceptors and the listener still get the result.
     */
    private void notifySuccess(BaseMtopRequest request, String data, boolean isCacheData) {
        int i = 0;

        for(; i < interceptors.size(); ++i) {
            try {
                interceptors.get(i).onRequestSuccess(request, data, isCacheData);
            } catch (Exception ignored) {
                ;
            }
        }

        if (null != listener) {
            listener.onRequestSuccess(request, data, isCacheData);
        }

    }

    /**
     * Uses the same order and exception handling as notifySuccess. The third argument is forwarded
     * as the callback's canceled flag, and every caller here passes false.
     */
    private void notifyError(BaseMtopRequest request, String errorInfo, boolean canceled) {
        int i = 0;

        for(; i < interceptors.size(); ++i) {
            try {
                interceptors.get(i).onRequestFailure(request, errorInfo, canceled);
            } catch (Exception ignored) {
                ;
            }
        }

        if (listener != null) {
            listener.onRequestFailure(request, errorInfo, canceled);
        }

    }

    /**
     * Null is ignored. Duplicates are kept, so the same interceptor added twice is notified twice.
     */
    public static void addInterceptor(Interceptor2 interceptor) {
        if (null == interceptor) {
            return;
        }
        interceptors.add(interceptor);
    }

    /**
     * Lets a callback register through addInterceptor and receive every fetcher's results.
     */
    public interface Interceptor2 extends MtopRequestCallback {

    }

    /**
     * Accepts every cached result and keys the cache on the wrapped request's hashCode, ignoring
     * the object the cache layer passes in. Two requests with equal API_NAME, VERSION and cacheKey
     * therefore share an entry.
     */
    public static class CachePolicy implements CacheGuard {

        private BaseMtopRequest request;

        public CachePolicy(BaseMtopRequest mtopRequest) {
            super();
            request = mtopRequest;
        }

        @Override
        public boolean isResultValid(JSONObject jsonObject) {
            return true;
        }

        @Override
        public String getCacheKey(IMTOPDataObject mtopRequest) {
            return String.valueOf(request.hashCode());
        }

    }
}
