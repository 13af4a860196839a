/*
 * Adds, removes or checks a favorited item for a JS bridge call. handleRequest parses the
 * parameter into a FavoritesRequest. For addFavorites and delFavorites it first asks the user to
 * confirm through WopcDialog, while checkFavorites runs at once. Each accepted request runs in its
 * own FavoritesTask: doInBackground picks the network client that matches the api and executes it
 * off the main thread, then onPostExecute turns the MtopResult into a failure or a success payload
 * on the callback. A cancelled dialog is reported as a user cancel, and any other api as a
 * parameter error.
 */
package com.taobao.wopc.foundation.wvplugin;

import android.content.Context;
import android.os.AsyncTask;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wopc.foundation.request.AddCollectClient;
import com.taobao.wopc.foundation.request.CheckCollectClient;
import com.taobao.wopc.foundation.request.DelCollectsClient;
import com.taobao.wopccore.common.WopcError;
import com.taobao.wopccore.network.MtopResult;

import app.media.JsonResult;
import app.media.ResultSender;
import app.media.WopcDialog;
import app.media.WvCallbackHelper;

/******************************
 * 收藏插件
 */
public class FavoritesPlugin {

    /**
     * The raw AsyncTask hands its parameters over as an Object array, and doInBackground casts it
     * to Void[]. That cast only succeeds when execute receives an actual Void array, as
     * handleRequest does with new Void[0].
     */
    public class FavoritesTask extends AsyncTask {

        public FavoritesTask(FavoritesRequest request, WVCallBackContext callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            return runRequest((Void[])objects);
        }

        @Override
        public void onPostExecute(Object obj) {
            // This runs on the main thread after doInBackground finishes, so the callback is
            // always answered from there.
            handleResult((MtopResult<String>)obj);
        }

        /**
         * Returns null when api matches none of the three names. itemId is passed on as parsed, so
         * it may be empty or null.
         */
        public MtopResult<String> runRequest(Void... params) {

            MtopResult<String> result = null;
            if(request.api.equals("addFavorites")) {

                AddCollectClient.AddCollectParams requestParam = new AddCollectClient.AddCollectParams(request.itemId);
                result = new AddCollectClient(requestParam).execute();

            } else if(request.api.equals("delFavorites")) {

                DelCollectsClient.DelCollectsParams requestParam = new DelCollectsClient.DelCollectsParams(request.itemId);
                result = new DelCollectsClient(requestParam).execute();

            } else if(request.api.equals("checkFavorites")){
                CheckCollectClient.CheckCollectParams requestParam = new CheckCollectClient.CheckCollectParams(request.itemId);
                result = new CheckCollectClient(requestParam).execute();

            }
            return result;
        }

        public void handleResult(MtopResult<String> result) {
            // Null here means no client ran, or a client returned null; both become a generic
            // common error.
            if (null == result) {
                WvCallbackHelper.failWithType(callback, WopcError.ErrorType.COMMON_ERROR);
                return;
            }

            // A failed call forwards the server's errorCode and errorMsg rather than a generic
            // error type.
            if (!result.success) {
                WvCallbackHelper.failWithError(callback, result.errorCode, result.errorMsg);
                return;
            }

            respond(result.data);
        }

        /**
         * On success the raw data string from the client is wrapped in a JsonResult unchanged.
         */
        public void respond(String data) {
             JsonResult ret = new JsonResult();
             ret.setData(data);
             ResultSender.sendSuccess(callback, ret);
        }

        /**
         * Both fields are fixed at construction; one task serves exactly one request and its
         * callback, and an AsyncTask can only be executed once.
         */
        private FavoritesRequest request;
        private WVCallBackContext callback;
    }

    public class FavoritesRequest {

        /**
         * api stays "" when the JSON has no api key, so the equals checks never see null; itemId
         * comes from the nested param object. For
         * {"api":"checkFavorites","param":{"itemId":"123"}} this gives api checkFavorites and
         * itemId 123, while a param object without itemId sets itemId to null.
         */
        public FavoritesRequest(String data) {

            JSONObject obj = JSONObject.parseObject(data);
            if (obj.getString("api") != null) {
                api = obj.getString("api");
            }

            JSONObject temp = obj.getJSONObject("param");
            if (temp != null) {
                itemId = temp.getString("itemId");
            }
        }

        public String api = "";

        public String itemId = "";
    }

    /**
     * The holder class is initialized on first use, so the shared instance is created when
     * getInstance is first called.
     */
    public static class FavoritesHolder {
        public static FavoritesPlugin instance = new FavoritesPlugin();
    }

    public static FavoritesPlugin getInstance() {
        return FavoritesHolder.instance;
    }

    /**
     * The constructor is private, so instances come only from within this class; in this code that
     * is the holder's shared one.
     */
    private FavoritesPlugin() {

    }

    public void handleRequest(Context context, String param, WVCallBackContext callback) {

        // Without a context or a callback there is nothing to answer, so the call returns
        // silently.
        if (null == context || null == callback) {
            return;
        }

        if (TextUtils.isEmpty(param)) {
            WvCallbackHelper.failWithType(callback, WopcError.ErrorType.PARAM_ERROR);
            return;
        }
        // The request is final so the dialog listeners below can capture it.
        final FavoritesRequest request = new FavoritesRequest(param);

        if (request.api.equals("addFavorites")) {

            // The task starts only from onConfirm, so nothing is sent until the user agrees;
            // onCancel answers the callback with a user-cancel error instead.
            WopcDialog.getInstance().show(context, "", "确定收藏该宝贝？", new WopcDialog.ActionListener() {

                @Override
                public void onConfirm() {
                    new FavoritesTask(request, callback).execute(new Void[0]);
                }

                @Override
                public void onCancel() {
                    WvCallbackHelper.failWithType(callback, WopcError.ErrorType.USER_CANCEL);
                }
            });
        } else if (request.api.equals("delFavorites")) {
            WopcDialog.getInstance().show(context, "", "确定取消收藏该宝贝？", new WopcDialog.ActionListener() {

                @Override
                public void onConfirm() {
                    new FavoritesTask(request, callback).execute(new Void[0]);
                }

                @Override
                public void onCancel() {
                    WvCallbackHelper.failWithType(callback, WopcError.ErrorType.USER_CANCEL);
                }
            });
        }else if(request.api.equals("checkFavorites")){
            // A check runs straight away, with no confirmation dialog.
            new FavoritesTask(request, callback).execute(new Void[0]);
        } else {
            // An unknown api, including the default "" when the key is absent, is a parameter
            // error.
            WvCallbackHelper.failWithType(callback, WopcError.ErrorType.PARAM_ERROR);
        }
    }
}
