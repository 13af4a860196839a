/*
 * Wraps mtop calls to a single TAC gateway API. Each public query packs its parameters into a JSON
 * string, createTacRequest builds a TacMtopRequest carrying the service code and that string, and
 * sendRequest posts it and maps the mtop callbacks onto a ResultListener. On success, the response
 * block stored under the request's service code is parsed and passed to onSuccess2. System,
 * network, business and empty-result outcomes become onFailure with an ERROR_* code, and each
 * failure also goes through reportFailure, which raises an alarm for only one service code.
 */
package com.taobao.android.publisher.common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.PageInfo;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.foundation.alarm.AlarmUtil;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.ErrorConstant;

import app.media.MapUtils;
import app.media.PublishConstants;

/**
 * 远程接口请求封装
 */

public class RemoteService {
    /**
     * mtop失败上报
     */
    public static void reportFailure(MtopRequest mtopRequest, MtopResponse mtopResponse) {
        reportAlarm(mtopRequest, mtopResponse);
    }

    /** 创建TAC请求 */
    private static MtopRequest createTacRequest(String msCode) {
        // With no paramMap, the body holds only msCodes, as loadDefaultConfig sends.
        return createTacRequest(msCode, null);
    }

    /** 创建TAC请求 */
    private static MtopRequest createTacRequest(String msCode, String paramMap) {
        TacMtopRequest mtopRequest = new TacMtopRequest();
        mtopRequest.setApiName("mtop.taobao.aihome.tac.execute");
        mtopRequest.setVersion("1.0");
        // 需要鉴权
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);
        // The msCode is kept on the request object as well as in the body, because sendRequest
        // reads getMsCode to find this request's block in the response.
        mtopRequest.setMsCode(msCode);
        mtopRequest.setParamMap(paramMap);
        // 构建请求数据部分
        JSONObject tacContent = new JSONObject();
        tacContent.put("msCodes", msCode);
        if (paramMap != null) {
            // paramMap is already a JSON string, so it is nested as an escaped string value, e.g.
            // {"msCodes":"2019031102","paramMap":"{\"type\":\"itemTab\"}"} for loadItemTabs.
            tacContent.put("paramMap", paramMap);
        }
        mtopRequest.setData(JSON.toJSONString(tacContent));
        return mtopRequest;
    }

    private static void sendRequest(final MtopRequest request, final ResultListener listener) {
        RemoteBusiness remoteBusiness = RemoteBusiness.build(request);
        // 设置方法为POST
        remoteBusiness.reqMethod(MethodEnum.POST);
        remoteBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // A response that is null or not API-success produces no listener call in this
                // branch.
                if (mtopResponse != null && mtopResponse.isApiSuccess()) {
                    if (mtopResponse.getDataJsonObject() == null) {
                        listener.onFailure(ResultListener.ERROR_NO_RESULT);
                        reportFailure(request, mtopResponse);
                        return;
                    }
                    org.json.JSONObject data = mtopResponse.getDataJsonObject();
                    JSONObject result;
                    // A TAC response keeps one block per service code, and only the block keyed by
                    // this request's msCode is passed on.
                    if (request instanceof TacMtopRequest) {
                        String msCode = ((TacMtopRequest) request).getMsCode();
                        result = JSON.parseObject(data.optString(msCode));
                    } else {
                        result = JSON.parseObject(JSON.toJSONString(data));
                    }
                    // An unparsable or empty block is treated as no result rather than as success.
                    if (result == null) {
                        listener.onFailure(ResultListener.ERROR_NO_RESULT);
                        reportFailure(request, mtopResponse);
                    } else {
                        listener.onSuccess2(result);
                    }
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                // A null response ends here without notifying the listener.
                if (mtopResponse == null) {return;}
                listener.onFailure(ResultListener.ERROR_SYSTEM);
                reportFailure(request, mtopResponse);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (mtopResponse == null) {return;}
                // Network failures give ERROR_NETWORK (0), and every other error gives
                // ERROR_BUSSINESS (3). Both are reported.
                if (ErrorConstant.isNetworkError(mtopResponse.getRetCode())) {
                    listener.onFailure(ResultListener.ERROR_NETWORK);
                    reportFailure(request, mtopResponse);
                } else {
                    listener.onFailure(ResultListener.ERROR_BUSSINESS);
                    reportFailure(request, mtopResponse);
                }
            }
        });
        // 发送请求
        remoteBusiness.startRequest();
    }

    private static void reportAlarm(final MtopRequest request, final MtopResponse mtopResponse) {
        // Non-TAC requests never raise an alarm. Among TAC requests, only the service code used by
        // loadItemTabs commits one, carrying the response's retCode and retMsg.
        if (!(request instanceof TacMtopRequest)) { return; }
        if (((TacMtopRequest)request).getMsCode().equals("2019031102")) {
            HashMap<String,String> args = new HashMap<>();
            MapUtils.putValue(args, "errorCode", mtopResponse.getRetCode());
            MapUtils.putValue(args, "errorMessage", mtopResponse.getRetMsg());
            AlarmUtil.commitXflushAlarm(String.valueOf(10105), "Mood_Place_Error", args);
        }
    }

    public static void loadDefaultConfig(final ResultListener listener) {
        sendRequest(createTacRequest("2019052901"), listener);
    }

    public static void loadItemTabs(final ResultListener listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "itemTab");
        // The paramMap sent is {"type":"itemTab"}.
        sendRequest(createTacRequest("2019031102", JSON.toJSONString(map)), listener);
    }

    /**
     * 搜索宝贝
     *
     * @param brandId       品牌的id
     * @param isTaoPassword 是否淘口令
     * @param map           额外参数
     */
    public static void searchItems(String keyword, String brandId, String isTaoPassword, PageInfo pageInfo, HashMap map, final ResultListener listener) {
        HashMap<String, String> params = new HashMap<>();
        // searchType is always "0" unless the extra map replaces it.
        MapUtils.putValue(params, "searchType", String.valueOf(0));
        MapUtils.putValue(params, PublishConstants.ApiConstants.KEYWORD_PARAM, keyword, true);
        MapUtils.putValue(params, "brandId", brandId);
        MapUtils.putValue(params, "isTaoPassword", isTaoPassword);
        // 分页参数
        if (pageInfo != null) {
            // Paging fields are added only when a PageInfo is given, and they are copied one by
            // one.
            MapUtils.putValue(params, "currentPageNo", pageInfo.currentPageNo);
            MapUtils.putValue(params, "nextPageNo", pageInfo.nextPageNo);
            MapUtils.putValue(params, "pageSize", pageInfo.pageSize);
            MapUtils.putValue(params, "historyOrder", pageInfo.historyOrder);
        }
        if (map != null) {
            // Extra entries are added last, so they overwrite any same-named key set above.
            params.putAll(map);
        }
        sendRequest(createTacRequest("2019062501", JSON.toJSONString(params)), listener);
    }

    /**
     * 提交图片地址及IocX、IocY参数
     */
    public static void submitImageLocation(String imgUrl, float iocX, float iocY, final ResultListener listener) {
        HashMap<String, String> params = new HashMap<>();
        MapUtils.putValue(params, "imgUrl", imgUrl, true);
        // Coordinates are sent as strings, e.g. 0.5f becomes "0.5".
        MapUtils.putValue(params, "IocX", String.valueOf(iocX), true);
        MapUtils.putValue(params, "IocY", String.valueOf(iocY), true);
        sendRequest(createTacRequest("2019090901", JSON.toJSONString(params)), listener);
    }

    /**
     * 查询话题列表
     */
    public static void queryTopicList(String groupId, String topicIds, PageInfo pageInfo, final ResultListener listener) {
        HashMap params = new HashMap<>();
        MapUtils.putValue(params, "serviceCode", "topic_list_page", true);
        MapUtils.putValue(params, "groupId", groupId, true);
        MapUtils.putValue(params, "topicIds", topicIds, true);
        MapUtils.putValue(params, "running", "true", true);
        // 分页参数
        if (pageInfo != null) {
            // The whole PageInfo is serialized and merged, so each of its fields becomes a
            // parameter and can overwrite keys set above. This is why params is a raw HashMap.
            params.putAll(JSON.parseObject(JSON.toJSONString(pageInfo)));
        }
        sendRequest(createTacRequest("2019092501", JSON.toJSONString(params)), listener);
    }

    /**
     * 查询可选择的相册列表
     *
     * @param albumIds 分页参数中没有albumIds时使用
     */
    public static void queryAlbumList(String albumIds, PageInfo pageInfo, final ResultListener listener) {
        HashMap params = new HashMap<>();
        MapUtils.putValue(params, "serviceCode", "album_select_list_query", true);
        MapUtils.putValue(params, "targetId", IHomeLogin.getInstance().getUserId(), false);
        if (pageInfo != null) {
            params.putAll(JSON.parseObject(JSON.toJSONString(pageInfo)));
        }
        // The albumIds argument is used only when the merged PageInfo did not already supply a
        // non-empty albumIds.
        if (TextUtils.isEmpty((CharSequence) params.get("albumIds"))) {
            MapUtils.putValue(params, "albumIds", albumIds, true);
        }
        sendRequest(createTacRequest("2019092501", JSON.toJSONString(params)), listener);
    }

    /**
     * 查询个人管理分类下的计数
     */
    public static void queryCategoryCount(final ResultListener listener) {
        HashMap<String, String> params = new HashMap<>();
        MapUtils.putValue(params, "serviceCode", "personal_category_count_query", true);
        MapUtils.putValue(params, "userId", IHomeLogin.getInstance().getUserId(), false);
        // These are the two keys that CategoryCountManager reads back from data.data.
        MapUtils.putValue(params, "categoryList", "JOINED_GROUP,CREATE_ALBUM", false);
        // This query, queryTopicList and queryAlbumList share one service code and are told apart
        // by their serviceCode parameter.
        sendRequest(createTacRequest("2019092501", JSON.toJSONString(params)), listener);
    }

    /**
     * TAC的请求
     */
    public static class TacMtopRequest extends MtopRequest {
        private String msCode = "";
        private String paramMap = "";

        public String getMsCode() {
            return msCode;
        }

        public void setMsCode(String msCode) {
            this.msCode = msCode;
        }

        public String getParamMap() {
            return paramMap;
        }

        public void setParamMap(String paramMap) {
            this.paramMap = paramMap;
        }

    }

    /**
     * 异步执行请求结果的回调
     */
    public interface ResultListener {
        /**
         * These are the values passed to onFailure. CategoryCountManager forwards them as text,
         * e.g. "0" for a network error.
         */
        public static final int ERROR_NETWORK = 0;
        // 系统错误
        public static final int ERROR_SYSTEM = 2;
        // 业务错误
        public static final int ERROR_BUSSINESS = 3;
        // 无结果返回
        public static final int ERROR_NO_RESULT = 1;

        /**
         * 请求执行成功，从mtop获取到的所有数据结果中返回请求单元对应的数据块
         *
         * @param dataJsonObject mtop返回结果
         */
        public void onSuccess2(JSONObject dataJsonObject);

        /**
         * 请求执行失败
         *
         * @param resultCode 错误码，见ERROR_*
         */
        public void onFailure(int resultCode);

    }
}
