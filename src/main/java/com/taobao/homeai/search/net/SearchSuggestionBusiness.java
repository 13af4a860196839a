/*
 * Fetches search suggestions for a keyword from a backend service through mtop and returns them as
 * SearchSuggestionBean objects via SuggestionListener. fetchSuggestions builds the parameters,
 * registers an anonymous listener and starts the request. The listener either parses the
 * suggestion array and calls onSuccess7, or it commits an alarm and calls onFailure. The alarm
 * suffixes _1 to _4 mark the same failure kinds as in the search request.
 */
package com.taobao.homeai.search.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.foundation.alarm.AlarmUtil;
import com.taobao.homeai.search.net.tac.TacExecuteRequest;
import com.taobao.homeai.search.net.tac.TacExecuteResponse;
import com.taobao.homeai.search.ui.bean.SearchSuggestionBean;
import com.taobao.tao.log.TLog;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.TaoHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * ClassName: SearchSuggestionBusiness
 * Description: 搜索建议Business，用来请求后台
 */
public class SearchSuggestionBusiness {

    private static String TAG = SearchSuggestionBusiness.class.getSimpleName();

    private SearchSuggestionBusiness() {

    }

    public interface SuggestionListener {
        void onSuccess7(List<SearchSuggestionBean> suggestions);

        void onFailure();
    }

    public static SearchSuggestionBusiness getInstance() {
        return SuggestionBusinessHolder.getInstance();
    }

    /**
     * 获取搜索建议
     */
    public void fetchSuggestions(String keyword, SuggestionListener searchListener) {

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("keyword", keyword);
        paramMap.put("liquidName", "search_suggest");
        TacExecuteRequest request = new TacExecuteRequest();
        // This is the same code as in the hot-word request, and only keyword and liquidName differ
        // in the parameters; the code is also the key for reading the response entry.
        request.msCodes = "2020041301";
        request.paramMap = paramMap;
        RemoteBusiness remoteBusiness =
                RemoteBusiness.build(request, TaoHelper.getTTID()).reqMethod(MethodEnum.POST);
        remoteBusiness.registeListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                TLog.loge("ihome_search", TAG, "onSuccess" + mtopResponse.toString());
                try {
                    TacExecuteResponse tacExecuteResponse = (TacExecuteResponse) baseOutDo;
                    JSONObject successObj = tacExecuteResponse.data.getJSONObject(request.msCodes);
                    // A null entry or a missing success flag throws here and is treated as a
                    // format mismatch in the catch.
                    if (!successObj.getBoolean("success")) {
                        // Error fields are written into the request's own parameter map, which
                        // then serves as the alarm arguments.
                        HashMap<String, String> errorArgs = request.paramMap;
                        errorArgs.put("errorCode", successObj.getString("errorCode"));
                        errorArgs.put("errorMsg", successObj.getString("errorMsg"));
                        AlarmUtil.commitXflushAlarm(TAG + "_1", "客户端参数不匹配", errorArgs);
                        searchListener.onFailure();
                        TLog.logd("ihome_search", TAG, "onSuccess err" + tacExecuteResponse.getData().toString());
                        return;
                    }
                    // Suggestions sit under data.extra.searchSuggest; a missing data or extra
                    // object throws, while a missing searchSuggest array serializes to "null" and
                    // fastjson returns a null list, which is passed on as is.
                    JSONArray successArr = successObj.getJSONObject("data").getJSONObject("extra").getJSONArray("searchSuggest");
                    // Round-trips through a JSON string to turn the generic JSONArray into typed
                    // beans.
                    List<SearchSuggestionBean> listData = JSON.parseArray(JSON.toJSONString(successArr), SearchSuggestionBean.class);
                    searchListener.onSuccess7(listData);
                } catch (Exception e) {
                    HashMap<String, String> errorArgs = request.paramMap;
                    errorArgs.put("retCode", mtopResponse.getRetCode());
                    errorArgs.put("retMsg", mtopResponse.getRetMsg());
                    AlarmUtil.commitXflushAlarm(TAG + "_2", "数据格式不匹配", errorArgs);
                    e.printStackTrace();
                    searchListener.onFailure();
                    TLog.loge("ihome_search", TAG, "onSuccess Exception" + e.getMessage());
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // mtop's retCode and retMsg identify the failure, and the _3 and _4 suffixes keep
                // interface errors apart from system errors.
                HashMap<String, String> errorArgs = request.paramMap;
                errorArgs.put("retCode", mtopResponse.getRetCode());
                errorArgs.put("retMsg", mtopResponse.getRetMsg());
                AlarmUtil.commitXflushAlarm(TAG + "_3", "网络，接口异常", errorArgs);
                searchListener.onFailure();
                TLog.logd("ihome_search", TAG, "onError");
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                HashMap<String, String> errorArgs = request.paramMap;
                errorArgs.put("retCode", mtopResponse.getRetCode());
                errorArgs.put("retMsg", mtopResponse.getRetMsg());
                AlarmUtil.commitXflushAlarm(TAG + "_4", "网络系统错误", errorArgs);
                searchListener.onFailure();
                TLog.logd("ihome_search", TAG, "onSystemError");
            }
        });
        remoteBusiness.startRequest(TacExecuteResponse.class);
    }

    /**
     * Initialization-on-demand holder: INSTANCE is created once, on the first getInstance call.
     */
    public static class SuggestionBusinessHolder {
        private static SearchSuggestionBusiness INSTANCE = new SearchSuggestionBusiness();

        public static SearchSuggestionBusiness getInstance() {
            return INSTANCE;
        }
    }
}
