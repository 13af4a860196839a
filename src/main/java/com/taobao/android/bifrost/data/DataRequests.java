/*
 * Requests page data through the system service, parses the JSON answer into a NodeBundle and
 * passes a DataResult to a ResultCallback. Failed requests, parse exceptions and error codes in
 * the answer are also sent as tracking events through the storage service. Their event ids come
 * from the context type: type+1 for a failed request, type+2 for the other two. mergeBundle
 * appends a following page's component items to a main bundle.
 */
package com.taobao.android.bifrost.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.bifrost.data.model.node.DataNode;
import com.taobao.android.bifrost.data.model.node.NodeBundle;
import com.taobao.android.bifrost.protocal.ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;

import app.core.DataCallback2;
import app.media.ListUtils2;
import app.core.PageContext;

public class DataRequests {

    public static transient volatile IpChange $ipChange;

    public static void request(final PageContext context,
                                    final ResultCallback callback) {
        ServiceLocator.getSystemService().requestData(context, new DataCallback2() {
            @Override
            public void onSuccess(JSONObject data) {
                DataResult success;
                try {
                    // Only records a tracking event for a ret code other than SUCCESS; it never
                    // throws, because reportError swallows every exception.
                    checkResponse(data, context);
                    NodeBundle bundle = new NodeBundle(data);
                    // A bundle marked unsuccessful is reported with its own error code and message
                    // and no data, and the success call below is skipped.
                    if (!bundle.isSuccess) {
                        DataResult result = new DataResult(bundle.errorCode, bundle.errorMsg, null);
                        callback.onFailure(result);
                        return;
                    } else {
                        DataResult result = new DataResult(bundle);
                        // A null or empty component list still counts as success but carries the
                        // EMPTY ret code instead of SUCCESS.
                        result.retCode = ListUtils2.isNullOrEmpty(bundle.dataNode.componentItems)
                            ? DataResult.RetCode.EMPTY.retCode : DataResult.RetCode.SUCCESS.retCode;
                        success = result;
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    // Any exception thrown while parsing becomes FAIL_RESPONSE_PARSE with the
                    // exception message; with context type 10 the event id is "12".
                    if (callback != null) {
                        DataResult result = new DataResult(DataResult.RetCode.FAIL_RESPONSE_PARSE, e.getMessage());
                        callback.onFailure(result);
                    }
                    if (context != null) {
                        ServiceLocator.getStorageService().trackEvent(String.valueOf(context.getType() + 2),
                            e.getMessage(), null);
                    }
                    return;
                }
                // Reached only when parsing succeeded, since every other path returns first, so
                // success is always assigned here.
                if (callback != null) callback.onSuccess(success);
            }

            @Override
            public void onFailure(JSONObject data) {
                if (callback != null) {
                    // The whole error JSON becomes the message, so data must be non-null here.
                    DataResult result = new DataResult(DataResult.RetCode.FAIL_REQUEST, data.toJSONString());
                    callback.onFailure(result);
                }
                // Type 0 is never tracked; other types send event type+1 with the errorCode field,
                // plus the api id, version, params JSON, code and message.
                if (context != null && context.getType() != 0) {
                    HashMap<String, String> infos = new HashMap<>();
                    infos.put("api", context.getId());
                    infos.put("version", context.getVersion());
                    infos.put("params", JSONObject.toJSONString(context.getParams()));
                    infos.put("code", data.getString("errorCode"));
                    infos.put("msg", data.getString("errorMsg"));

                    ServiceLocator.getStorageService().trackEvent(String.valueOf(context.getType() + 1),
                            data.getString("errorCode"), infos);
                }
            }
        });
    }

    /**
     * Delegates to reportError and never throws or rejects the response.
     */
    public static void checkResponse(JSONObject data, PageContext context) {
        reportError(data, context);
    }

    /**
     * 判断是否返回错误， 上相记录错误信息
     */
    private static void reportError(JSONObject data, PageContext context) {
        try {
            String[] results = parseRet(data);
            // Tracks only when ret parses and its code part differs from SUCCESS, under event
            // type+2 and only for a non-null context with a non-zero type.
            if (results != null
                    && !TextUtils.equals(results[0], "SUCCESS")) {
                if (context != null) {
                    if (context.getType() != 0) {
                        HashMap<String, String> infos = new HashMap<>();
                        infos.put("api", context.getId());
                        infos.put("version", context.getVersion());
                        infos.put("params", JSONObject.toJSONString(context.getParams()));
                        infos.put("code", results[0]);
                        infos.put("msg", results[1]);
                        ServiceLocator.getStorageService().trackEvent(String.valueOf(context.getType() + 2),
                                results[0], infos);
                    }
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Splits the first string of the "ret" array on "::", so "ERR_X::bad input" gives code "ERR_X"
     * and message "bad input". A missing array, an empty string, "ERR_X" alone or "ERR_X::" (which
     * splits to one part) all yield null, and so does any exception.
     */
    private static final String[] parseRet(JSONObject root) {
        String[] rets = null;
        if (root != null) {
            try {
                JSONArray ret = root.getJSONArray("ret");
                if (ret != null && ret.size() > 0) {
                    String str = ret.getString(0);
                    if (!TextUtils.isEmpty(str)) {
                        rets = str.split("::");
                        if (rets == null || rets.length <= 1) {
                            rets = null;
                        }
                    }
                }
            } catch (Exception e) {
                // do nothing
            }
        }
        return rets;
    }


    /**
     * Replaces the main bundle's page node and page name with the next page's values, then appends
     * the next items after the existing ones. If either list is null, or the next list is empty,
     * the items are unchanged; appended items are the same objects, not copies.
     */
    public static void mergeBundle(NodeBundle mainBundle, NodeBundle nextBundle) {
        mainBundle.pageNode = nextBundle.pageNode;
        mainBundle.pageName = nextBundle.pageName;

        ArrayList<DataNode.ComponentItem> nextComponent = nextBundle.dataNode.componentItems;
        ArrayList<DataNode.ComponentItem> mainComponent = mainBundle.dataNode.componentItems;

        if (mainComponent != null && nextComponent != null) if (!nextComponent.isEmpty()) mainComponent.addAll(nextComponent);
    }
}
