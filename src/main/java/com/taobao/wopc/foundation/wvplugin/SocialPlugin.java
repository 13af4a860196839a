/*
 * Bridges web-view calls for social actions: handleRequest parses a JSON string into an ApiRequest
 * and routes it by its api field. An empty api hands the raw string to the web view's own social
 * plugin. For follow and unFollow the user must first confirm in a dialog, and any other api is
 * sent straight away. Sends run in a SocialRequestTask, which makes the interact request off the
 * main thread and then reports success or an error through the same callback context the request
 * arrived with.
 */
package com.taobao.wopc.foundation.wvplugin;

import android.content.Context;
import android.os.AsyncTask;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wopc.foundation.request.InteractApiRequest;
import com.taobao.wopccore.common.WopcError;
import com.taobao.wopccore.network.MtopResult;

import java.util.HashMap;
import java.util.Map;

import app.media.JsonResult;
import app.media.WopcDialog;
import app.media.WvCallbackHelper;
import app.media.ResultSender;

public class SocialPlugin {
    /**
     * When this is set, the methods here pass their arguments to ipc$dispatch and return its
     * result instead of running their own body; while it is null the local code runs.
     */
    public static transient volatile IpChange $ipChange;

    public static final String PLUGIN_NAME_SOCIAL = "socialPlugin";

    /**
     * Holds the single instance, which the JVM creates once, when getInstance first reads the
     * holder's field.
     */
    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;
        public static SocialPlugin instance = new SocialPlugin();
    }

    private SocialPlugin() {
    }

    public static SocialPlugin getInstance() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? InstanceHolder.instance : (SocialPlugin) ipChange.ipc$dispatch("a.()Lcom/taobao/wopc/foundation/wvplugin/c;", new Object[0]);
    }

    /**
     * Every outcome is reported through callback, except when context or callback is null, where
     * the call returns without any reply.
     */
    public void handleRequest(Context context, String params, WVCallBackContext callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{this, context, params, callback});
        } else if (context != null && callback != null) {
            // An empty or null params string can't be parsed, so it fails as a parameter error
            // before ApiRequest is built.
            if (TextUtils.isEmpty(params)) {
                WvCallbackHelper.failWithType(callback, WopcError.ErrorType.PARAM_ERROR);
                return;
            }
            // Parsing runs on the calling thread; the api field may come back null, which
            // TextUtils.isEmpty treats like an empty string.
            final ApiRequest request = new ApiRequest(params);
            if (TextUtils.isEmpty(request.api)) {
                // No api given: hand the call to the web view's own social plugin
                Object plugin = callback.getWebview().getJsObject(PLUGIN_NAME_SOCIAL);
                if (plugin == null) {
                    WvCallbackHelper.failWithType(callback, WopcError.ErrorType.UNSUPPORTED_API);
                    return;
                }
                // result stays false when the plugin is of another type or execute throws, and
                // both cases end as an execute error below.
                boolean result = false;
                try {
                    if (plugin instanceof android.taobao.windvane.jsbridge.c) {
                        result = ((android.taobao.windvane.jsbridge.c) plugin).execute("social", params, callback);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (!result) {
                    WvCallbackHelper.failWithType(callback, WopcError.ErrorType.EXCUTE_ERROR);
                }
            } else if ("follow".equals(request.api)) {
                // The dialog asks the user to confirm following; the task starts only from
                // onConfirm, so nothing is sent until the user agrees, and cancelling replies with
                // a user-cancel error.
                WopcDialog.getInstance().show(context, "", "确定添加关注？", new WopcDialog.ActionListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onConfirm() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("a.()V", new Object[]{this});
                            return;
                        }
                        new SocialRequestTask(request, callback).execute(new Void[0]);
                    }

                    @Override
                    public void onCancel() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("b.()V", new Object[]{this});
                        } else {
                            WvCallbackHelper.failWithType(callback, WopcError.ErrorType.USER_CANCEL);
                        }
                    }
                });
            } else if ("unFollow".equals(request.api)) {
                // Same confirm-then-send flow as follow, with a prompt to confirm unfollowing.
                WopcDialog.getInstance().show(context, "", "确定取消关注？", new WopcDialog.ActionListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onConfirm() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("a.()V", new Object[]{this});
                            return;
                        }
                        new SocialRequestTask(request, callback).execute(new Void[0]);
                    }

                    @Override
                    public void onCancel() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("b.()V", new Object[]{this});
                        } else {
                            WvCallbackHelper.failWithType(callback, WopcError.ErrorType.USER_CANCEL);
                        }
                    }
                });
            } else {
                // Any other api name is sent without asking the user.
                new SocialRequestTask(request, callback).execute(new Void[0]);
            }
        }
    }

    /**
     * Parsed form of the JSON request: api and appKey are read as strings, and the nested param
     * object becomes a string-to-string map.
     */
    public class ApiRequest {
        public static transient volatile IpChange $ipChange;
        public String api = "";
        public String appKey;
        public Map<String, String> params = null;

        /**
         * Example: {"api":"follow","appKey":"k","param":{"id":1}} yields api follow, appKey k and
         * params {id="1"}, since each value goes through getString.
         */
        public ApiRequest(String url) {
            JSONObject param = JSONObject.parseObject(url);
            this.api = param.getString("api");
            this.appKey = param.getString("appKey");
            JSONObject args2 = param.getJSONObject("param");
            // params stays null, not an empty map, when param is missing or has no keys.
            if (args2 != null && !args2.isEmpty()) {
                this.params = new HashMap();
                for (String key : args2.keySet()) {
                    this.params.put(key, args2.getString(key));
                }
            }
        }
    }

    /**
     * Runs one ApiRequest over the network on a background thread and replies to callbackContext
     * on the main thread through onPostExecute.
     */
    public class SocialRequestTask extends AsyncTask<Void, Void, MtopResult<String>> {
        public static transient volatile IpChange $ipChange;
        private WVCallBackContext callbackContext;
        private ApiRequest request;

        public SocialRequestTask(ApiRequest request2, WVCallBackContext callbackContext2) {
            this.request = request2;
            this.callbackContext = callbackContext2;
        }

        @Override
        public void onPreExecute() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("onPreExecute.()V", new Object[]{this});
            } else {
                super.onPreExecute();
            }
        }

        /**
         * Builds InteractParams from the request's api, appKey and params, which may be null, and
         * returns the request's result directly to doInBackground.
         */
        public MtopResult<String> fetchInBackground(Void... arg0) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (MtopResult) ipChange.ipc$dispatch("a.([Ljava/lang/Void;)Lcom/taobao/wopccore/network/a;", new Object[]{this, arg0});
            }
            InteractApiRequest.InteractParams reqP2 = new InteractApiRequest.InteractParams(this.request.api, this.request.appKey, this.request.params);
            return new InteractApiRequest(reqP2).execute();
        }

        @Override
        public MtopResult<String> doInBackground(Void... arg0) {
            IpChange ipChange = $ipChange;
            // doInBackground only forwards to fetchInBackground.
            return (ipChange == null || !(ipChange instanceof IpChange)) ? fetchInBackground(arg0) : (MtopResult) ipChange.ipc$dispatch("doInBackground.([Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, arg0});
        }

        /**
         * Maps the outcome to one callback reply: a null result gives a common error, a failed one
         * passes on the server's errorCode and errorMsg, and a successful one hands data to
         * sendResult.
         */
        public void handleResult(MtopResult<String> result) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/wopccore/network/a;)V", new Object[]{this, result});
            } else if (result == null) {
                WvCallbackHelper.failWithType(this.callbackContext, WopcError.ErrorType.COMMON_ERROR);
            } else if (!result.success) {
                WvCallbackHelper.failWithError(this.callbackContext, result.errorCode, result.errorMsg);
            } else {
                sendResult(result.data);
            }
        }

        /**
         * Wraps the raw data string in a JsonResult and sends it as the success reply.
         */
        public void sendResult(String result) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, result});
                return;
            }
            JsonResult jsonResult = new JsonResult();
            jsonResult.setData(result);
            ResultSender.sendSuccess(this.callbackContext, jsonResult);
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(MtopResult<String> result) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("onPostExecute.(Ljava/lang/Object;)V", new Object[]{this, result});
            } else {
                handleResult(result);
            }
        }

        /**
         * Lets dispatched code reach a superclass method by name: the one hash value matched here
         * is routed to AsyncTask's onPreExecute, and any other name throws InstantReloadException
         * naming the method and its hash.
         */
        public static Object ipc$super(SocialRequestTask task, String methodName, Object... args) throws InstantReloadException {
            if (methodName.hashCode() != -2026216808) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/wopc/foundation/wvplugin/c$c"));
            }
            task.super$onPreExecute();
            return null;
        }

        /**
         * Exposes super.onPreExecute to the static ipc$super, which cannot call super itself.
         */
        private void super$onPreExecute() {
            super.onPreExecute();
        }
    }
}
