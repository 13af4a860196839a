/*
 * Runs a keyword search limited to one conversation in the search engine bound to the parsed
 * identifier. searchTypeParams, keyword, scope and conversation id are passed through, and results
 * reach the caller through a DataObserver wrapping its observer. Only identifier is checked.
 */
package com.taobao.message.message_open_api.api.data.search;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.api.data.param.JSBaseParams;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.message_open_api.core.observer.DataObserver;
import com.taobao.message.search.api.SearchEngineAPI;
import com.taobao.message.search.api.constant.SearchConstant;

import java.util.Map;

public class SearchRangeConversationCall implements ICall {

    public static transient volatile IpChange $ipChange;

    @Override
    public void call(JSONObject params, Map context, final IObserver observer) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("call.(Lcom/alibaba/fastjson/JSONObject;Ljava/util/Map;Lcom/taobao/message/message_open_api/core/IObserver;)V", new Object[]{this, params, context, observer});
            return;
        }
        JSBaseParams jsBaseParams = JSBaseParams.obtain(params);
        // An empty identifier ends the call with an error before any search parameters are read.
        if (TextUtils.isEmpty(jsBaseParams.identifier)) {
            observer.onError(new CallException("-1", "param error identifier or dataSource"));
            return;
        }

        SearchEngineAPI searchEngineAPI = SearchEngineAPI.getInstance(jsBaseParams.identifier);
        Integer scopeValue = params.getInteger(SearchConstant.SearchParamKey.PARAM_KEY_SEARCH_SCOPE);
        // A missing or null scope becomes -1 (DEFAULT_SEARCH_SCOPE).
        int searchScope = scopeValue != null ? scopeValue : Constants.DEFAULT_SEARCH_SCOPE;
        // A missing keyword becomes ""; a keyword present with a null value stays null.
        String keyword = params.containsKey(SearchConstant.SearchParamKey.PARAM_KEY_KEYWORD) ? params.getString(SearchConstant.SearchParamKey.PARAM_KEY_KEYWORD) : Constants.DEFAULT_KEYWORD;
        String conversationId = params.getString(SearchConstant.SearchParamKey.PARAM_KEY_CONVERSATION_ID);
        // Reads the same key again: if present, it yields the value already read; if absent, the
        // earlier null stays, so a request without a conversation id passes null.
        conversationId = params.containsKey(SearchConstant.SearchParamKey.PARAM_KEY_CONVERSATION_ID) ? params.getString(SearchConstant.SearchParamKey.PARAM_KEY_CONVERSATION_ID) : conversationId;
        // searchTypeParams is passed as null when its key is absent, so {"identifier":"a"}
        // searches "" with scope -1 and a null conversation id.
        searchEngineAPI.searchRangeConversation(params.containsKey("searchTypeParams") ? params.getJSONObject("searchTypeParams") : null, keyword, searchScope, conversationId, new DataObserver<>(observer));
    }
}
