/*
 * Wraps one mtop request per instance, with subclasses supplying an optional MtopResultHandler.
 * fetch and fetchWithStrategy both lead to fetchWithCacheKey, which cancels any earlier request,
 * builds a listener, sets the cache key and dispatches by strategy. The listener validates
 * responses and serves cached data, falling back to a bundled asset file when the cache fails. It
 * transforms network results before handing them to the MtopResultCallback, turns errors into
 * onFailure calls and sends alarm reports. cancel() clears the listener, and every callback checks
 * the listener first, so results arriving after cancel are not delivered.
 */
package com.taobao.android.cmykit.liquid.network;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.taobao.homeai.foundation.cache.CacheGuard;
import com.taobao.homeai.foundation.mtop.mtopfit.ICacheRemoteBaseListener;
import com.taobao.homeai.foundation.mtop.mtopfit.RequestBuilder;
import com.taobao.homeai.foundation.mtop.mtopfit.RequestFactory;
import com.taobao.homeai.utils.AssetUtils;
import com.taobao.homeai.utils.ComponentCache;
import com.taobao.tao.Globals;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

import app.core.AlarmReporter;

public abstract class NetworkRequester<T extends BaseMtopRequest>{
    /**
     * Set to null by cancel; each callback checks it before delivering a result.
     */
    public MtopResultCallback listener;
    public String bizName;
    private RequestBuilder requestHandle;
   /**
    * Asset folder for fallback data; the file read is this prefix plus bizName, so a bizName of
    * "feed" reads "liquid/network/feed".
    */
   private static String cacheDir = "liquid/network/";

    public NetworkRequester(@NonNull MtopResultCallback listener, @NonNull String bizName) {
        this.listener = listener;
        this.bizName = bizName;
    }

    public abstract MtopResultHandler getResultHandler();

    /**
     * openCache true selects CACHE_NET, false selects NET_ONLY.
     */
    public void fetch(T requestDo, boolean openCache){
        if (openCache){
            fetchWithStrategy(requestDo, NetStrategy.CACHE_NET);
        }else{
            fetchWithStrategy(requestDo, NetStrategy.NET_ONLY);
        }
    }

    public void fetchWithStrategy(T requestDo, NetStrategy strategy){
        fetchWithCacheKey(requestDo,strategy,null);
    }

    /**
     * Only one request is tracked per instance, because the previous handle is cancelled first. A
     * null cacheKey is still assigned, which clears any key left on a reused request object.
     */
    public void fetchWithCacheKey(T requestDo, NetStrategy strategy, String cacheKey){
        if (requestHandle!=null){
            requestHandle.cancel();
        }

        requestHandle = RequestFactory.create(requestDo, new ICacheRemoteBaseListener() {
            @Override
            public boolean onDataValidCheck(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // With no handler every response passes. A non-SUCCESS code is reported with that
                // code, and false is returned.
                if (getResultHandler() != null) {
                    IHomeMtopValidResult validResult = getResultHandler().validate(mtopResponse);
                    if (validResult.resultCode != MtopResultHandler.SUCCESS) {
                        trackRequestResult(NetworkRequester.this, requestDo, mtopResponse.getDataJsonObject(), bizName, validResult.resultCode);
                        return false;
                    } else {
                        return true;
                    }
                }
                return true;
            }

            @Override
            public void onCacheSuccess(Object o, String s) {
                if (listener != null) {
                    // Without a handler the cached string is passed on unchanged; isCache is true.
                    String cachedResult = getResultHandler() != null ? getResultHandler().transformCachedData(s) : s;
                    listener.onSuccess(requestDo, cachedResult, true);
                }
            }

            @Override
            public void onCacheFail() {
                // Any Throwable, such as a missing asset, is only printed, and the listener is
                // then not called.
                String assertDefaultJson = null;
                try {
                    // new String here decodes the bytes with the platform default charset.
                    assertDefaultJson = new String(AssetUtils.readAssetBytes(Globals.getApplication(), getCacheDir() + bizName));
                    if (listener != null) {
                        String cachedResult = getResultHandler().transformCachedData(assertDefaultJson);
                        listener.onSuccess(requestDo, cachedResult, true);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {

                // Both onSystemError and onError report NETWORK_ERROR and pass the ret code and
                // message as a string through onFailure.
                if (listener != null) {
                    IHomeMtopErrorInfo errInfo =
                        new IHomeMtopErrorInfo(mtopResponse.getRetCode(),mtopResponse.getRetMsg());
                    listener.onFailure(requestDo, errInfo.toString(), false);
                }
                trackRequestResult(NetworkRequester.this, requestDo, mtopResponse.getDataJsonObject(),bizName, MtopResultHandler.NETWORK_ERROR);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (listener != null) {
                    // The handler's parsed JSON, or the raw data object, goes through
                    // ComponentCache.fillComponentUrls before being serialised for the listener.
                    JSONObject result = getResultHandler() != null ? getResultHandler().parseResponse(mtopResponse) : mtopResponse.getDataJsonObject();
                    ComponentCache.fillComponentUrls(result);
                    listener.onSuccess(requestDo, result.toString(),false);
                }
                // The success alarm is committed even when the listener has been cleared.
                AlarmReporter.commitSuccess("iHome",bizName);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (listener != null) {
                    IHomeMtopErrorInfo errInfo =
                        new IHomeMtopErrorInfo(mtopResponse.getRetCode(),mtopResponse.getRetMsg());
                    listener.onFailure(requestDo, errInfo.toString(),false);
                }
                trackRequestResult(NetworkRequester.this, requestDo, mtopResponse.getDataJsonObject(),bizName, MtopResultHandler.NETWORK_ERROR);
            }
        });
        // A null strategy falls back to NET_ONLY.
        NetStrategy netStrategy = strategy;
        if(strategy == null){
            netStrategy = NetStrategy.NET_ONLY;
        }
        requestDo.cacheKey = cacheKey;
        dispatchByStrategy(requestDo,netStrategy);
    }

    /**
     * Every strategy except NET_ONLY builds a RequestCacheKeyGenerator over the request; unlisted
     * values behave like NET_ONLY.
     */
    private void dispatchByStrategy(T requestDo, NetStrategy netStrategy) {
        switch (netStrategy) {
            case NET_ONLY:
                requestHandle.useNetOnly().execute();
                break;
            case CACHE_NET:
                requestHandle.useCacheNet(new RequestCacheKeyGenerator(requestDo)).execute();
                break;
            case CACHE_ONLY:
                requestHandle.useCacheOnly(new RequestCacheKeyGenerator(requestDo)).execute();
                break;
            case NET_CACHE:
                requestHandle.useNetPreferred(new RequestCacheKeyGenerator(requestDo)).execute();
                break;
            case NET_UPDATE_CACHE:
                requestHandle.useNetWithCache(new RequestCacheKeyGenerator(requestDo)).execute();
                break;
            default:
                requestHandle.useNetOnly().execute();
                break;
        }
    }

    /**
     * The listener is public, so a later fetch on a cancelled instance delivers nothing unless a
     * listener is assigned again.
     */
    public void cancel() {
        if (requestHandle != null) {
            requestHandle.cancel();
        }
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * Builds a map of api, version and JSON-encoded params, then raises an alarm whose id is
     * bizName followed by the code, for example "feed" with TAC_ERROR gives "feed-2". Alarm
     * failures are caught so the failure commit below still runs.
     */
    private void trackResult(T requestDo, JSONObject json, String bizName, int resultCode) {
        HashMap errorInfo = new HashMap<String , String>();
        if (requestDo != null) {
            errorInfo.put("api", requestDo.API_NAME);
            errorInfo.put("version", requestDo.VERSION);
            errorInfo.put("params", JSON.toJSONString(requestDo.paramMap));
        }

        JSONObject alarmContent = json;
        if (json == null) {
            alarmContent = new JSONObject();
        }

        // Codes that are not listed below, SUCCESS among them, are committed as "unknown".
        String errorStr = "unknown";
        try {
            AlarmReporter.reportAlarm(bizName + String.valueOf(resultCode), alarmContent.toString(), errorInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        switch (resultCode) {

            case MtopResultHandler.NETWORK_ERROR:
                errorStr = MtopResultHandler.NETWORK_ERROR_INFO;
                break;
            case MtopResultHandler.PARAM_ERROR:
                errorStr = MtopResultHandler.PARAM_ERROR_INFO;
                break;
            case MtopResultHandler.OTHER_ERROR:
                errorStr = MtopResultHandler.OTHER_ERROR_INFO;
                break;

            case MtopResultHandler.TAC_ERROR:
                errorStr = MtopResultHandler.TAC_ERROR_INFO;
                break;
            case MtopResultHandler.TAC_DATA_ERROR:
                errorStr = MtopResultHandler.TAC_DATA_ERROR_INFO;
                break;
            case MtopResultHandler.LIQUID_DATA_COMPONENT_ERROR:
                errorStr = MtopResultHandler.LIQUID_COMPONENT_ERROR_INFO;
                break;
            case MtopResultHandler.LIQUID_DATA_ITEM_EMPTY_ERROR:
                errorStr = MtopResultHandler.LIQUID_ITEM_ERROR_INFO;
                break;
            default: break;
        }
        AlarmReporter.commitFailureWithData("iHome", bizName, "default",errorStr, "default");
    }

    /**
     * Cache policy for the cache strategies: the key comes only from the request's hashCode, and
     * isResultValid accepts any cached data. Two requests share a cache entry exactly when their
     * hashCode values match.
     */
    public static class RequestCacheKeyGenerator implements CacheGuard {

        private BaseMtopRequest request;

        public RequestCacheKeyGenerator(BaseMtopRequest request) {
            this.request = request;
        }

        /**
         * 如果接口不同，参数不同，则返回不同的key
         * @return 根据请求对象的hashCode返回相应的缓存key
         */
        @Override
        public String getCacheKey(IMTOPDataObject object) {
            // The IMTOPDataObject argument is ignored.
            return String.valueOf(request.hashCode());
        }

        /**
         * 判断缓存数据是否有效，如果无效则不再使用缓存数据，而直接加载网络数据
         */
        @Override
        public boolean isResultValid(JSONObject data) {
            return true;
        }
    }

    /**
     * Static entry that forwards to the given instance's private trackResult, so the anonymous
     * listener can report through it.
     */
    public static void trackRequestResult(NetworkRequester requestHandler,BaseMtopRequest requestDO, JSONObject response, String bizName, int resultCode) {
        requestHandler.trackResult(requestDO, response, bizName, resultCode);
    }


    public static String getCacheDir() {
        return cacheDir;
    }

}
