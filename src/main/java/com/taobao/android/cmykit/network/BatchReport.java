/*
 * Turns a list of target ids into a BatchPostRequest and passes it to DataRepository.fetch. The
 * JSON from a successful response goes to the caller's Callback2. handleRequest wraps a
 * JsonResultCallback in a Callback2, so both entry points share one request path. Every public
 * method first defers to $ipChange when that field is set.
 */
package com.taobao.android.cmykit.network;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.mtop.AbsProxyListener;
import com.taobao.android.cmykit.mtop.AbsProxyRequest;
import com.taobao.android.cmykit.mtop.DataRepository;

import java.util.ArrayList;
import java.util.HashMap;

import app.core.DataRequester;
import app.media.JsonRequestHandler;

/**
 * Sends a batch of target ids to the batchReport API through DataRepository. Registered with
 * StateHub, whose buffer hands each batch to handleRequest.
 */
public class BatchReport implements DataRequester, JsonRequestHandler {

    public static transient volatile IpChange $ipChange;


    @Override
    public void request(ArrayList<Object> arrayList, Callback2 callback2) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;Ltb/bwt$a;)V", new Object[]{this, arrayList, callback2});
            return;
        }
        // The anonymous listener extends AbsProxyListener, so handleSuccess receives only the
        // response JSON; the request and cache flag are dropped.
        DataRepository.fetch(new BatchPostRequest(arrayList), new AbsProxyListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void handleSuccess(JSONObject jsonObject) {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jsonObject});
                    return;
                }
                callback2.onResult(jsonObject);
            }

            @Override
            public void handleFailure(JSONObject jsonObject) {

                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jsonObject});
                }
            }
        });
    }

    @Override
    public void handleRequest(ArrayList<Object> arrayList, final JsonResultCallback callback) {
        // Adapts JsonResultCallback to Callback2 so this path reuses request(ArrayList, ...).
        // Declaring callback final lets the inner class capture it.
        request(arrayList, new Callback2() {
            @Override
            public void onResult(JSONObject result) {
                callback.onResult(result);
            }
        });
    }

    @Override
    public void request(HashMap<String, Object> hashMap, Callback2 callback2) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Ljava/util/HashMap;Ltb/bwt$a;)V", new Object[]{this, hashMap, callback2});
        }
    }

    /**
     * Declared as an inner class rather than static, so each instance holds a reference to the
     * BatchReport that created it.
     */
    public class BatchPostRequest extends AbsProxyRequest {


        public static transient volatile IpChange $ipChange;

        /**
         * These are per-instance fields, not constants. Of them, the shown methods return only
         * API_NAME.
         */
        public String API_NAME = "mtop.taobao.aihome.behavior.scan.batchReport";
        public String targetType = "post";
        public String VERSION = "1.1";
        /**
         * Holds the caller's list by reference, so changes the caller makes later also appear in
         * this request.
         */
        public ArrayList<Object> targetIds;


        public BatchPostRequest(ArrayList<Object> targetIds) {
            this.targetIds = targetIds;
        }

        @Override
        public String getMSCode() {
            if (null != $ipChange) {
                return (String) $ipChange.ipc$dispatch("getMSCode.()Ljava/lang/String;", new Object[]{this});
            }
            // Gives no MS code for this request.
            return null;
        }

        @Override
        public String getApiName() {
            if (null != $ipChange) {
                return (String) $ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this});
            }
            return API_NAME;
        }

    }
}
