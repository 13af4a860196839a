/*
 * Connects Weex scripts to the native message search: a global search, a search limited to one
 * conversation, cancelling a search task, and opening a native search page as a fragment. The two
 * search methods read optional keys from params and call SearchEngineAPI for the current
 * identifier. They stream each result batch back through invokeAndKeepAlive, so the same JS
 * callback stays usable. A final invoke carrying complete=true then ends the exchange, on success
 * or on error. A null params makes the search and cancel methods return without calling back,
 * while openNewSearchPage answers with an error object.
 */
package com.taobao.message.weex;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.search.api.SearchEngineAPI;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.ui.search.SearchFragment;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.Map;

public class WeexSearchModule extends WXModule{

    private static final String TAG = "WeexSearchModule";
    /**
     * 统一搜索入口
     */
    @JSMethod(uiThread = false)
    public void search(JSONObject params, final JSCallback callback){
        MessageLog.e("searchAPI","  native start search ");
        if (params != null) {
            // The engine is looked up on every call, keyed by the identifier from
            // TaoIdentifierProvider.
            SearchEngineAPI searchEngineAPI = SearchEngineAPI.getInstance(TaoIdentifierProvider.getIdentifier());
            // pageCount and pageSize are read but not passed to the search API
            int pageCount;
            int pageSize;
            // These are the values sent when a key is absent: scope -1, an empty keyword and null
            // scope params.
            int searchRangeType = -1;
            String keyword = "";
            JSONObject scopeParams = null;
            if (params.containsKey("pageCount")) pageCount = params.getInteger("pageCount");
            if (params.containsKey("pageSize")) pageSize = params.getInteger("pageSize");
            // A key overwrites its default only when it is present in params.
            if (params.containsKey("searchScope")) searchRangeType = params.getInteger("searchScope");
            if (params.containsKey("keyword")) keyword = params.getString("keyword");
            if (params.containsKey("scopeParams")) scopeParams = params.getJSONObject("scopeParams");
            // onData keeps the JS callback alive for more batches, while onComplete and onError
            // use invoke, which is the closing answer.
            searchEngineAPI.search(scopeParams, keyword, searchRangeType,  new DataCallback<Map<String, Object>>() {
                @Override
                public void onData(Map<String, Object> data) {

                    // The engine's map is handed to the script as it is, with no wrapping.
                    callback.invokeAndKeepAlive(data);
                }
                @Override
                public void onComplete() {
                    MessageLog.e("searchAPI","  search is complete ");
                    // The closing object carries only complete=true and no data, so the script
                    // must treat it as the end marker and not as a result batch.
                    JSONObject response = new JSONObject();
                    response.put("complete",true);
                    callback.invoke(response);
                }

                @Override
                public void onError(String errorCode, String errorMsg, Object info) {
                    MessageLog.e("searchAPI","  search error " + errorCode + " " + errorMsg);
                    // The error object also carries complete=true, so scripts can end on that flag
                    // alone and then check result for "error"; the info argument is not forwarded.
                    JSONObject response = new JSONObject();
                    response.put("complete",true);
                    response.put("result","error");
                    response.put("errorCode",errorCode);
                    response.put("errorMsg",errorMsg);
                    callback.invoke(response);
                }
            });

        }

    }
    /**
     * 会话内搜索
     */
    @JSMethod(uiThread = false)
    public void searchInConversation(JSONObject params, final JSCallback callback){
        // Result protocol is the same as search: batches first, then one closing object with
        // complete=true.
        MessageLog.e("searchAPI","  native start searchInConversation ");
        if (params != null) {
            SearchEngineAPI searchEngineAPI = SearchEngineAPI.getInstance(TaoIdentifierProvider.getIdentifier());
            // pageCount and pageSize are read but not passed to the search API
            int pageCount,
            pageSize,
            searchType = -1;
            String keyword = "";
            JSONObject searchTypeParams = null;
            // getString yields null when the key is missing, and that null conversationId is then
            // passed to the engine.
            String conversationId = params.getString("conversationId");
            if (params.containsKey("pageCount")) pageCount = params.getInteger("pageCount");
            if (params.containsKey("pageSize")) pageSize = params.getInteger("pageSize");
            // searchType stays -1 unless the key is present, and searchTypeParams stays null.
            if (params.containsKey("searchType")) searchType = params.getInteger("searchType");
            if (params.containsKey("keyword")) keyword = params.getString("keyword");
            if (params.containsKey("conversationId")) conversationId = params.getString("conversationId");
            if (params.containsKey("searchTypeParams")) searchTypeParams = params.getJSONObject("searchTypeParams");
            // The engine receives the conversation id in addition to the keyword, type and type
            // params used by the global search.
            searchEngineAPI.searchRangeConversation(searchTypeParams, keyword, searchType, conversationId, new DataCallback<Map<String, Object>>() {
                @Override
                public void onData(Map<String, Object> data) {
                    callback.invokeAndKeepAlive(data);
                }

                @Override
                public void onComplete() {
                    MessageLog.e("searchAPI","  searchRangeConversation is complete ");
                    JSONObject response = new JSONObject();
                    response.put("complete",true);
                    callback.invoke(response);
                }

                @Override
                public void onError(String errorCode, String errorMsg, Object info) {
                    MessageLog.e("searchAPI","  searchRangeConversation error " + errorCode + " " + errorMsg);
                    JSONObject response = new JSONObject();
                    response.put("complete",true);
                    response.put("result","error");
                    response.put("errorCode",errorCode);
                    response.put("errorMsg",errorMsg);
                    callback.invoke(response);
                }
            });
        }
    }

    /**
     * 中断搜索
     */
    @JSMethod(uiThread = false)
    public void cancleSearch(JSONObject params, final JSCallback callback){
        // The callback is never invoked here, so the script gets no confirmation that the cancel
        // was sent.
        MessageLog.e("searchAPI","  native start searchInConversation " + params);
        if (params != null) {
            SearchEngineAPI searchEngineAPI = SearchEngineAPI.getInstance(TaoIdentifierProvider.getIdentifier());
            // A missing searchTaskId falls back to 0, which is still passed to cancelSearch.
            int searchTaskId = 0;
            if (params.containsKey("searchTaskId")) searchTaskId = params.getInteger("searchTaskId");
            searchEngineAPI.cancelSearch(searchTaskId);
        }
    }

    /**
     * Runs on the UI thread because it commits a fragment transaction. It proceeds only when
     * params is non-null and mWXSDKInstance.I() returns a FragmentActivity. Otherwise a non-null
     * callback gets {"result":"error"}.
     */
    @JSMethod(uiThread = true)
    public void openNewSearchPage(JSONObject params, JSCallback callback) {
        if(params != null && mWXSDKInstance.I() instanceof FragmentActivity) {
            // These four keys have no defaults, so each is null in the Bundle when absent.
            String searchScopePlaceholder = params.getString("searchScopePlaceholder");
            String hintText = params.getString("hintText");
            String url = params.getString("url");
            String dataParams = params.getString("dataParams");
            // The flags travel as strings: allowBack defaults to "1", autoFocus and disableInput
            // to "0", keyword to "".
            String allowBack = "1";
            if(params.containsKey("allowBack")) allowBack = params.getString("allowBack");
            String autoFocus = "0";
            if(params.containsKey("autoFocus")) autoFocus = params.getString("autoFocus");
            String disableInput = "0";
            if(params.containsKey("disableInput")) disableInput = params.getString("disableInput");
            String keyword = "";
            if (params.containsKey("keyword")) keyword = params.getString("keyword");
            FragmentActivity activity = (FragmentActivity) mWXSDKInstance.I();
            SearchFragment searchFragment = new SearchFragment();
            Bundle argus = new Bundle();
            argus.putString("searchScopePlaceholder",searchScopePlaceholder);
            argus.putString("hintText",hintText);
            argus.putString("url",url);
            argus.putString("dataParams",dataParams);
            argus.putString("allowBack",allowBack);
            argus.putString("autoFocus",autoFocus);
            argus.putString("disableInput",disableInput);
            argus.putString("keyword",keyword);
            searchFragment.setArguments(argus);
            // The fragment is added into R.id.container and put on the back stack, so Back removes
            // it using the pop animations. commitAllowingStateLoss lets the commit go ahead even
            // after the activity has saved its state.
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out)
                    .add(R.id.container,searchFragment).addToBackStack("").commitAllowingStateLoss();
            // Success is reported right after the commit is scheduled, not after the fragment is
            // shown.
            if (callback != null) {
                JSONObject response = new JSONObject();
                response.put("result","success");
                callback.invoke(response);
            }
        }else{
            if (callback != null) {
                JSONObject response = new JSONObject();
                response.put("result","error");
                callback.invoke(response);
            }
        }
    }
}
