/*
 * Sends a post-management write request for an article in a group and turns the server's answer
 * into success or error for the caller. getInstance hands out one shared instance kept by the
 * nested holder class. doAction builds the request map and passes it to doRequest under API_NAME,
 * wrapping the caller's callback so that a delivered response still counts as an error unless its
 * data field parses as true. Each method first checks the static $ipChange hook and, when it is
 * set, forwards the call with boxed arguments to its ipc$dispatch instead of running the local
 * body.
 */
package com.taobao.homeai.topic.ui.group.service;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.core.BaseService;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.community.core.network.ResponseData;

import java.util.HashMap;

import app.media.ResultCallback2;

public class FeedManagerService extends BaseService<ResponseData> {
    /**
     * Volatile, so a hook set on one thread is seen by calls on other threads; while it is null
     * the local bodies run.
     */
    public static transient volatile IpChange $ipChange;
    public static final String API_NAME = "mtop.taobao.aihome.group.postmanagement.write";

    /**
     * The instance is created when FeedManagerServiceHolder is first initialised, and the JVM's
     * class-initialisation lock makes that happen once even if several threads call this first.
     */
    public static FeedManagerService getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (FeedManagerService) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/homeai/topic/ui/group/service/FeedManagerService;", new Object[0]);
        }
        return FeedManagerServiceHolder.get();
    }

    /**
     * operation is sent as given with no range check, and source is always 1. The caller's
     * callback is only reached through the wrapper passed to doRequest.
     */
    public void doAction(long groupId, long articleId, int operation, final ResultCallback2<ApiResponse2<ResponseData>> resultCallback2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("doAction.(JJILtb/bni;)V", new Object[]{this, new Long(groupId), new Long(articleId), new Integer(operation), resultCallback2});
            return;
        }
        HashMap params = new HashMap();
        params.put("groupId", Long.valueOf(groupId));
        params.put("articleId", Long.valueOf(articleId));
        params.put("operation", Integer.valueOf(operation));
        params.put("source", 1);
        doRequest(API_NAME, params, new ResultCallback2() {
            public static transient volatile IpChange $ipChange;

            // The outcome of the operation is reported as a boolean in the "data" field.
            public void onSuccess(ApiResponse2<ResponseData> apiResponse2) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    // optString yields an empty string when data is missing, and
                    // Boolean.parseBoolean accepts only "true" in any letter case, so data "TRUE"
                    // succeeds while "false", "1" or a missing field all end in onError.
                    if (Boolean.parseBoolean(apiResponse2.mtopResponse.getDataJsonObject().optString("data"))) {
                        resultCallback2.onSuccess(apiResponse2);
                    } else {
                        resultCallback2.onError(apiResponse2);
                    }
                } else {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, apiResponse2});
                }
            }

            public void onError(ApiResponse2<ResponseData> apiResponse2) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    resultCallback2.onError(apiResponse2);
                } else {
                    ipChange.ipc$dispatch("b.(Lcom/taobao/android/community/core/network/b;)V", new Object[]{this, apiResponse2});
                }
            }

            // This Object overload is the one the interface declares; it casts to ApiResponse2 and
            // delegates to the typed method above, so a response of any other type would throw
            // ClassCastException.
            @Override // app.media.ResultCallback2
            public void onSuccess(Object response) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    onSuccess((ApiResponse2) response);
                } else {
                    ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, response});
                }
            }

            // Same cast and delegate as the Object onSuccess; the error reaches the caller
            // unchanged.
            @Override // app.media.ResultCallback2
            public void onError(Object response) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    onError((ApiResponse2) response);
                } else {
                    ipChange.ipc$dispatch("b.(Ljava/lang/Object;)V", new Object[]{this, response});
                }
            }
        });
    }

    /**
     * The instance lives in a static final field here, so it is built on the first get call rather
     * than when FeedManagerService itself loads.
     */
    public static class FeedManagerServiceHolder {
        public static transient volatile IpChange $ipChange;
        private static final FeedManagerService instance = new FeedManagerService();

        public static FeedManagerService get() {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? instance : (FeedManagerService) ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/topic/ui/group/service/FeedManagerService;", new Object[0]);
        }
    }

    /**
     * Always throws InstantReloadException naming the requested method, its hash code and this
     * class, because no method names are handled.
     */
    public static Object ipc$super(FeedManagerService feedManagerService, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/topic/ui/group/service/FeedManagerService"));
    }
}
