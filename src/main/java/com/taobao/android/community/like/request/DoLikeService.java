/*
 * Sends a like request through the inherited BaseService request path and hands the response data
 * back to the caller as a fastjson JSONObject. doLike gets the shared instance from the holder and
 * calls doRequest with the API name and the caller's params. It wraps the caller's callback in an
 * adapter that converts each ApiResponse2 by turning its mtop data object into text and parsing
 * that text again. Every method first checks the static $ipChange field; when it holds an
 * IpChange, the call goes to ipc$dispatch with a signature string instead of running the local
 * body.
 */
package com.taobao.android.community.like.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.core.BaseService;
import com.taobao.android.community.core.network.ApiResponse2;

import java.util.HashMap;

import app.media.ResultCallback2;

/**
 * 点赞请求
 */
public class DoLikeService extends BaseService {
    public static volatile transient IpChange $ipChange;
    /**
     * API name for the like request; doLike passes the same text as a literal instead of reading
     * this constant.
     */
    private static final String API_DO_LIKE = "mtop.tmall.wireless.fun.funlikeservice.likeandget";

    /**
     * No method name is matched here, so every call throws InstantReloadException naming the
     * method, its hash and this class.
     */
    public static Object ipc$super(DoLikeService doLikeService, String method, Object... args) throws InstantReloadException {
        method.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", method, Integer.valueOf(method.hashCode()), "com/taobao/android/community/like/request/DoLikeService"));
    }

    // Holds the lazily created singleton instance.
    public static class DoLikeServiceHolder {
        public static volatile transient IpChange $ipChange;

        /**
         * Built when the holder class is first initialized, which the JVM does once and
         * thread-safely on first access, so all callers share this one instance.
         */
        private static final DoLikeService INSTANCE = new DoLikeService();

        public static DoLikeService getInstance() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return INSTANCE;
            }
            return (DoLikeService) ipChange.ipc$dispatch("a.()Lcom/taobao/android/community/like/request/DoLikeService;", new Object[0]);
        }
    }

    /**
     * Delegates to the holder, so the instance is created only when it is first requested.
     */
    public static DoLikeService getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return DoLikeServiceHolder.getInstance();
        }
        return (DoLikeService) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/android/community/like/request/DoLikeService;", new Object[0]);
    }

    /**
     * params go to doRequest unchanged; callback receives the parsed data object on both success
     * and error, never the ApiResponse2 itself.
     */
    public static void doLike(HashMap params, final ResultCallback2<JSONObject> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            getInstance().doRequest("mtop.tmall.wireless.fun.funlikeservice.likeandget", params, new ResultCallback2<ApiResponse2>() {
                public static volatile transient IpChange $ipChange;

                @Override
                public void onSuccess(ApiResponse2 response) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        handleSuccess(response);
                        return;
                    }
                    ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, response});
                }

                @Override
                public void onError(ApiResponse2 response) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        handleError(response);
                        return;
                    }
                    ipChange.ipc$dispatch("b.(Ljava/lang/Object;)V", new Object[]{this, response});
                }

                public void handleError(ApiResponse2 response) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // The error path also parses mtopResponse's data object, so
                        // callback.onError gets the server's data payload; mtopResponse and its
                        // data object must be non-null or this line throws.
                        callback.onError(JSON.parseObject(response.mtopResponse.getDataJsonObject().toString()));
                        return;
                    }
                    ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, response});
                }

                public void handleSuccess(ApiResponse2 response) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Converting to text and parsing it again with JSON.parseObject gives the
                        // callback a fastjson JSONObject built from the data object's contents.
                        callback.onSuccess(JSON.parseObject(response.mtopResponse.getDataJsonObject().toString()));
                        return;
                    }
                    ipChange.ipc$dispatch("b.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, response});
                }
            });
        } else {
            ipChange.ipc$dispatch("doLike.(Ljava/util/HashMap;Ltb/bni;)V", new Object[]{params, callback});
        }
    }
}
