/*
 * Sends a request through the data loader, turns the JSON reply into a DataResult for a
 * ResultCallback, and reports failures to the tracker. On success, the reply's "ret" entry is
 * checked and reported first, then parsed into a NodeBundle. A bundle flagged unsuccessful goes to
 * onFailure with its own code. Otherwise the result goes to onSuccess with retCode "100" when
 * there are no component items, or "0" when there are. Loader failures produce FAIL_REQUEST and
 * are tracked under the type plus 1, and ret errors under the type plus 2.
 */
package com.taobao.android.bifrost.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.bifrost.data.model.node.DataNode;
import com.taobao.android.bifrost.data.model.node.NodeBundle;

import java.util.ArrayList;
import java.util.HashMap;

import app.media.ICacheEntry;
import app.media.IDataCallback;
import app.media.ListUtils;
import app.media.Services2;

public class RequestHelper {

    /**
     * Delegates to reportRetCodeError, which swallows its own exceptions, so reporting cannot
     * interrupt parsing.
     */
    public static void reportResponseError(JSONObject object, final ICacheEntry request) {
        reportRetCodeError(object, request);
    }
    public static void requestData(final ICacheEntry request, final ResultCallback callback) {
        Services2.getDataLoader().loadData(request, new IDataCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                DataResult result = null;
                try {

                    // Reporting runs before parsing, so a failing ret code is tracked even if the
                    // bundle then fails to parse.
                    RequestHelper.reportResponseError(object, request);
                    final NodeBundle bundle = new NodeBundle(object);
                    if (!bundle.isSuccess) {//自定义的错误码
                        // The bundle's own errorCode and errorMsg are passed on, with no bundle
                        // attached.
                        callback.onFailure(new DataResult(bundle.errorCode, bundle.errorMsg, null));
                        return;
                    } else {//请求单个接口成功，如果没有数据也算请求成功
                        result = new DataResult(bundle);
                        // An empty list is still delivered through onSuccess, marked EMPTY: zero
                        // component items give "100".
                        result.retCode = ListUtils.isEmpty(bundle.dataNode.componentItems) ? DataResult.RetCode.EMPTY.retCode : DataResult.RetCode.SUCCESS.retCode;
                    }
                } catch (Exception e) {//返回结果解析出错
                    e.printStackTrace();
                    // Exceptions from parsing land here; callback.onSuccess runs outside this
                    // block. The event id is type plus 2, e.g. type 3 reports "5".
                    if (callback != null) callback.onFailure(new DataResult(DataResult.RetCode.FAIL_RESPONSE_PARSE, e.getMessage()));
                    if (request != null) Services2.getTracker().trackEvent(String.valueOf((request.getType() + 2)), e.getMessage(), null);
                    return;
                }
                // Only the success branch reaches this line with a result set.
                if (callback != null) callback.onSuccess(result);

            }

            @Override
            public void onFailure(JSONObject errorObject) {
                if (callback != null) {
                    // The whole error object is serialized as the result's message.
                    DataResult result = new DataResult(DataResult.RetCode.FAIL_REQUEST, errorObject.toJSONString());
                    callback.onFailure(result);
                }
                if (request != null && request.getType() != 0) {//类型为0的请求不上报
                    // Tracked under the type plus 1, so a type 3 request reports "4", with the
                    // code and message taken from errorObject.
                    HashMap<String, String> args = new HashMap<>();
                    args.put("api", request.getPageName());
                    args.put("version", request.getVersion());
                    args.put("params", JSONObject.toJSONString(request.getParams()));
                    args.put("code", errorObject.getString("errorCode"));
                    args.put("msg", errorObject.getString("errorMsg"));
                    Services2.getTracker().trackEvent(String.valueOf((request.getType() + 1)),errorObject.getString("errorCode"), args);
                }
            }
        });
    }

    /**
     * Replaces src's page node and page name with append's, then adds append's component items to
     * the end of src's list. Nothing is added when src's list is null or append's list is null or
     * empty. Both bundles' data nodes must be non-null.
     */
    public static void mergeNodeBundle(NodeBundle src, NodeBundle append) {
        src.pageNode = append.pageNode;
        src.pageName = append.pageName;
        ArrayList<DataNode.ComponentItem> srcList = append.dataNode.componentItems;
        ArrayList<DataNode.ComponentItem> appendlist = src.dataNode.componentItems;

        if (appendlist != null && srcList != null && !srcList.isEmpty()) {
            appendlist.addAll(srcList);
        }
    }

    /**
     * Reports only when a ret code parses and is not "SUCCESS", and the request is non-null with a
     * type other than 0. For example, ret ["ERR::busy"] on type 3 tracks event "5" with code "ERR"
     * and msg "busy". Any exception is dropped.
     */
    private static void reportRetCodeError(JSONObject object, ICacheEntry request) {
        try {
            String[] rets = parseRetCode(object);
            if (rets != null && !TextUtils.equals(rets[0], "SUCCESS") && request != null && request.getType() != 0) {
                HashMap<String, String> args = new HashMap<>();
                args.put("api", request.getPageName());
                args.put("version", request.getVersion());
                args.put("params", JSONObject.toJSONString(request.getParams()));
                args.put("code", rets[0]);
                args.put("msg", rets[1]);
                Services2.getTracker().trackEvent(String.valueOf((request.getType() + 2)), rets[0], args);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Takes the first element of the "ret" array and splits it on "::". Fewer than two parts gives
     * null: "SUCCESS::ok" yields ["SUCCESS","ok"], while "SUCCESS" alone yields null. Missing or
     * malformed input also yields null.
     */
    private static final String[] parseRetCode(JSONObject object) {
        String[] result = null;
        if (object != null) {
            try {
                JSONArray retArray = object.getJSONArray("ret");
                if (retArray != null && retArray.size() > 0) {
                    String retString = retArray.getString(0);
                    if (!TextUtils.isEmpty(retString)) {
                        String[] tempResult = retString.split("::");
                        if (tempResult != null && tempResult.length > 1) {
                            result = tempResult;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return result;
    }
}
