/*
 * Sends add-like and remove-like requests for a target through the inherited doRequest, and both
 * requests use the same parameter map from buildRequestMap. Callers get the single shared instance
 * through getInstance, which defers to SingletonHolder. Each method first reads the static
 * $ipChange field, and when an object is set there it hands the call and its arguments to that
 * object instead of running the body. A null or empty target id makes either request do nothing,
 * so the callback is never reached.
 */
package com.fenrinex.homeai.interaction.component.like.service;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.core.BaseService;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.community.core.network.ResponseData;

import java.util.HashMap;

import app.media.MapJsonConverter;
import app.media.ResultCallback2;

public class LikeService extends BaseService<ResponseData> implements LikeServiceApi {
    public static transient volatile IpChange $ipChange;
    private static final String API_NAME_ADD = "mtop.taobao.social.likev2.add";
    private static final String API_NAME_REMOVE = "mtop.taobao.social.likev2.remove";
    private static final String API_VERSION = "1.0";
    private static final String KEY_PARAM_FEATURES = "features";
    private static final String KEY_PARAM_NAMESPACE = "namespace";
    private static final String KEY_PARAM_TARGET_ID = "targetId";
    private static final String KEY_PARAM_TARGET_TYPE = "targetTypeName";
    private static final String MS_CODE = "2019021902";

    /**
     * The instance lives in a nested class, so it is created when SingletonHolder is first
     * initialized, and class initialization runs only once.
     */
    public static class SingletonHolder {
        public static transient volatile IpChange $ipChange;
        private static final LikeService instance = new LikeService();

        public static LikeService getService() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (LikeService) ipChange.ipc$dispatch("a.()Lcom/fenrinex/homeai/interaction/component/like/service/LikeService;",
                        new Object[0]);
            }
            return instance;
        }
    }

    /**
     * Returns the shared service typed as its interface, so callers depend only on addLike and
     * removeLike.
     */
    public static LikeServiceApi getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LikeServiceApi) ipChange.ipc$dispatch("getInstance.()Lcom/fenrinex/homeai/interaction/component/like/service/a;", new Object[0]);
        }
        return SingletonHolder.getService();
    }

    @Override
    public void addLike(String targetId, String targetTypeName, HashMap<String, String> extraFeatureMeta, ResultCallback2<ApiResponse2<ResponseData>> resultCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addLike.(Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;Ltb/bni;)V", new Object[]{this, targetId, targetTypeName, extraFeatureMeta, resultCallback});
        } else if (!TextUtils.isEmpty(targetId)) {
            doRequest(API_NAME_ADD, "1.0", buildRequestMap(targetId, targetTypeName, extraFeatureMeta), resultCallback);
        }
    }

    @Override
    public void removeLike(String targetId, String targetTypeName, HashMap<String, String> extraFeatureMeta, ResultCallback2<ApiResponse2<ResponseData>> resultCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("removeLike.(Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;Ltb/bni;)V", new Object[]{this, targetId, targetTypeName, extraFeatureMeta, resultCallback});
        } else if (!TextUtils.isEmpty(targetId)) {
            doRequest(API_NAME_REMOVE, "1.0", buildRequestMap(targetId, targetTypeName, extraFeatureMeta), resultCallback);
        }
    }

    /**
     * Puts four entries in a new map: the target id, the target type, the extra features turned
     * into one string by MapJsonConverter, and a fixed namespace. For example, targetId "123",
     * type "post" and features {a=b} give targetId=123, targetTypeName=post, features set to the
     * converter's output for {a=b}, and namespace=iHome.
     */
    private HashMap<String, String> buildRequestMap(String targetId, String targetTypeName, HashMap<String, String> extraFeatureMeta) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HashMap) ipChange.ipc$dispatch("buildRequestMap.(Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;)Ljava/util/HashMap;", new Object[]{this, targetId, targetTypeName, extraFeatureMeta});
        }
        HashMap<String, String> requestBody = new HashMap<>();
        requestBody.put(KEY_PARAM_TARGET_ID, targetId);
        requestBody.put(KEY_PARAM_TARGET_TYPE, targetTypeName);
        requestBody.put(KEY_PARAM_FEATURES, MapJsonConverter.toJson(extraFeatureMeta));
        // The namespace is a literal rather than a parameter, so every like request sent from this
        // class carries the same value.
        requestBody.put(KEY_PARAM_NAMESPACE, "iHome");
        return requestBody;
    }

    // Instant-run super dispatch; this class handles no super calls.
    public static Object ipc$super(LikeService service, String methodSignature, Object... args) throws InstantReloadException {
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature,
                Integer.valueOf(methodSignature.hashCode()), "com/fenrinex/homeai/interaction/component/like/service/LikeService"));
    }
}
