/*
 * Runs a keyword search over several search types in parallel for one identity, either globally or
 * inside one conversation, and merges the results into one caller callback. search and
 * searchRangeConversation check their input, map the scope to a set of search type ids through
 * SearchEngineInit, and hand off to doSearch. doSearch registers a task id with the identity's
 * SearchTaskManager, reports that id to the caller first, then schedules one async doItemSearch
 * per type. A shared wrapper forwards each type's results keyed by type name, drops results of
 * cancelled tasks and counts completions. cancelSearch marks a task cancelled and lowers the use
 * count of its key.
 */
package com.taobao.message.search.engine;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.search.SearchScheduler;
import com.taobao.message.search.api.ISearchConfig;
import com.taobao.message.search.engine.module.SearchModelWap;
import com.taobao.message.search.engine.module.SearchTaskInfo;
import com.taobao.message.search.engine.util.SearchKeyHighLightUtil;
import com.taobao.message.search.monitor.SearchMonitor;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.ValueUtil;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class SearchServiceImpl {

    public static transient volatile IpChange $ipChange;

    /**
     * Global search services keyed by search type id, filled by SearchEngineInit in the
     * constructor; doItemSearch looks a type up here when isGlobal is true, and cancelSearch reads
     * type 1.
     */
    private Map<Integer, ISearchDataService> mGlobalSearchServiceMap = new ConcurrentHashMap<>();

    /**
     * Conversation-scoped services keyed by search type id; it stays empty until the first
     * searchRangeConversation call fills it.
     */
    private Map<Integer, ISearchRangeDataService> mISearchRangeDataServiceMap = new ConcurrentHashMap<>();



    private String mIdentity;

    private ISearchConfig mSearchConfig;

    private SearchEngineInit mSearchEngineInit;

    private boolean isInitRangeSearch = false;

    public SearchServiceImpl(String identity,ISearchConfig identityConfig){
        this.mIdentity = identity;
        this.mSearchConfig = identityConfig;
        mSearchEngineInit = new SearchEngineInit(mIdentity,mSearchConfig);
        mSearchEngineInit.initSearchMap(mGlobalSearchServiceMap);
    }

    /**
     * An empty keyword throws in debug builds; otherwise it is logged and onComplete is called
     * without any onData, so the caller never gets a task id.
     */
    public void search(final Map<String, Object> searchParams, final String keyword, final int searchScopeType, final DataCallback<Map<String, Object>> callback) {

        if (TextUtils.isEmpty(keyword) ){
            String errorMsg =" hi brother search param is error :searchKeyword is "+keyword+" searchScopeType "+searchScopeType;
            if (Env.isDebug()){
                throw new RuntimeException(errorMsg);
            }
            MessageLog.e("searchAPI",errorMsg);
            if (callback!=null){
                callback.onComplete();
            }
            return;
        }

        // An empty convCode is passed because global services take no conversation; true selects
        // mGlobalSearchServiceMap in doItemSearch.
        doSearch(searchParams, keyword,"",callback, mSearchEngineInit.searchRouter(searchScopeType),true);
    }

    /**
     * Follows the same flow as search but is limited to one conversation; only convCode is checked
     * here, so an empty keyword still goes ahead.
     */
    public void searchRangeConversation(final Map<String, Object> searchParams, final String keyword,
                                        final int searchType, final String convCode,  final DataCallback<Map<String, Object>> callback){
        if (TextUtils.isEmpty(convCode)){
            String errorMsg =" hi brother search param is error : searchType "+searchType+"  convCode "+convCode;
            if (Env.isDebug()){
                throw new RuntimeException(errorMsg);
            }
            MessageLog.e("searchAPI",errorMsg);
            if (callback!=null){
                callback.onComplete();
            }
            return;

        }

        // range search services are created lazily on first use
        if (!isInitRangeSearch){
            isInitRangeSearch = true;
            mSearchEngineInit.initRangeSearchMap(mISearchRangeDataServiceMap);
        }


        doSearch(searchParams, keyword,convCode, callback, mSearchEngineInit.rangeSearchRouter(searchType),false);
    }

    /**
     * Marking the task cancelled makes the wrapper drop any later onData for it. An unknown id
     * throws in debug builds and is only logged otherwise.
     */
    public void cancelSearch(int searchTaskId){
        SearchTaskInfo searchTaskInfo = SearchTaskManager.getInstance(mIdentity).cancelSearchTask(searchTaskId);

        if (searchTaskInfo == null){
           String errorMsg = "cancelSearch searchTaskId  is error  "+searchTaskId;
            if (Env.isDebug()){
                throw new RuntimeException(errorMsg);
            }
            MessageLog.e("searchAPI",errorMsg);
            return;
        }

        // The count key is built the same way addTaskInfo builds it, searchKey followed by
        // searchCondition, so both sides hit the same entry.
        int cutDownCount = SearchTaskManager.getInstance(mIdentity).cutDownCount(searchTaskInfo.getSearchKey()+searchTaskInfo.getSearchCondition());

        // no other task uses this key any more: drop the message search cache
        if (cutDownCount == 0){
            // The service under type id 1 is cast to MessageSearchServiceImpl; any other class
            // registered there makes this cast throw ClassCastException.
            MessageSearchServiceImpl msi = (MessageSearchServiceImpl) mGlobalSearchServiceMap.get(1);
            if (msi!=null){
                msi.clearCache(searchTaskInfo.getSearchKey());
            }


        }

    }


    /**
     * A null or empty type set ends with onError code "-1" before any task id is created.
     */
    private void doSearch(final Map<String, Object> scopeParams, final String key, final String convCode, final DataCallback<Map<String, Object>> dataCallback,
                          final Set<Integer> searchTypeSet, final boolean isGlobal) {

        if (searchTypeSet == null || searchTypeSet.size() == 0) {
            if (dataCallback != null) {
                dataCallback.onError("-1", "searchType is error", null);
            }
            return;
        }




        // The id is registered before any type is scheduled because isCancel treats unknown ids as
        // cancelled, which would drop every result.
        final int searchTaskId = getTaskId(searchTypeSet,isGlobal,key,convCode);


        // The first onData the caller sees holds only searchTaskId, which it needs for
        // cancelSearch; later onData calls hold result lists.
        if (dataCallback != null) {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("searchTaskId", searchTaskId);
            dataCallback.onData(resultMap);
        }

        final int typeCount = searchTypeSet.size();

        // Counts onComplete calls from all per-type searches, which can arrive on different
        // threads.
        final AtomicInteger mAtomicInteger = new AtomicInteger(0);

        // One wrapper instance is shared by every per-type search of this request, so its monitors
        // gather values from all types and startTime marks when the request began.
        DataCallback callbackWap = new DataCallback<SearchModelWap<Object>>() {

            public long startTime = System.currentTimeMillis();

            public final SearchMonitor.GlobalMonitor globalMonitorInfo = new SearchMonitor.GlobalMonitor();


            public final SearchMonitor.ConversationMonitor conversationMonitor = new SearchMonitor.ConversationMonitor();

            @Override
            public void onData(SearchModelWap<Object> data) {
                // The task id is read back from the context map the service passes along; a
                // missing callback, a null list or a cancelled task drops the batch.
                if (data == null || data.dataList == null || dataCallback == null ||
                        SearchTaskManager.getInstance(mIdentity).isCancel(ValueUtil.getInteger(data.getContextMap(), "searchTaskId"))) {
                    return;
                }

                // Each batch is a one-entry map from type name to its list, so the caller can tell
                // which type it belongs to.
                Map resultMap = new HashMap();
                resultMap.put(data.typeName, data.dataList);
                dataCallback.onData(resultMap);
                if (isGlobal) {
                    SearchMonitor.setValue(data.typeName, data.getContextMap(), globalMonitorInfo);
                } else {
                    SearchMonitor.setValue(data.typeName, data.getContextMap(), conversationMonitor);
                }

            }

            @Override
            public void onComplete() {
                int count = mAtomicInteger.addAndGet(1);

                // complete only once every search type has finished
                if (dataCallback != null && count >= typeCount) {
                    dataCallback.onComplete();
                    if (isGlobal) {
                        // Only the global path records total elapsed time; the conversation
                        // monitor is committed without it.
                        globalMonitorInfo.allTime = System.currentTimeMillis() - startTime;
                        SearchMonitor.commitGlobalSearch(globalMonitorInfo);
                    } else {
                        SearchMonitor.commitConversationSearch(conversationMonitor);
                    }


                }
            }

            @Override
            public void onError(String s, String s1, Object o) {
                // Service errors are only logged and are not forwarded to the caller; completion
                // counting depends solely on onComplete.
                MessageLog.e("searchAPI", "search is error " + s1 + "--> " + o);
            }
        };

        // Base context holding the task id as a string; doItemSearch copies it for each type
        // before adding that type's filters.
        final Map<String, String> contextMap = new HashMap<>();
        contextMap.put("searchTaskId", "" + searchTaskId);

        // Each type runs as its own async task, so results of different types can reach the caller
        // in any order.
        for (Integer searchType : searchTypeSet) {
            final DataCallback searchCallBack = callbackWap;

            SearchScheduler.doAsyncRun(new BaseRunnable() {

                @Override
                public void execute() {

                    doItemSearch(scopeParams, searchType, isGlobal, key, convCode, contextMap, searchCallBack);

                }
            });

        }
    }

    /**
     * Reads this type's filter map from scopeParams under the type id as a string (for example
     * "3"), builds its context and calls the matching service. With no filter map the search uses
     * page 0 and page size 15.
     */
    private void doItemSearch(Map<String, Object> scopeParams, Integer searchType, boolean isGlobal,
                              String key, String convCode, Map<String, String> contextMap, DataCallback<SearchModelWap<Object>> searchCallBack) {

        Map searchTypeFilter = ValueUtil.getMap(scopeParams,searchType+"");

        if (searchTypeFilter == null){
            searchTypeFilter = new HashMap<>();
        }

        int currentPage = ValueUtil.getInteger(searchTypeFilter,"currentPage",0);
        int pageSize = ValueUtil.getInteger(searchTypeFilter,"pageSize",15);

        // Copied because every type's task shares the same base map across threads; writing into
        // it directly would mix the filters of different types.
        contextMap = new HashMap<>(contextMap);

        if (searchTypeFilter.size()>0){
            // Filter entries, including currentPage and pageSize, are copied into this type's
            // context map passed to the service.
            contextMap.putAll(searchTypeFilter);
        }

        // Sets "1" or "0" from SearchKeyHighLightUtil.isPingYinSearch for the keyword.
        contextMap.put("isPingYinSearch",SearchKeyHighLightUtil.isPingYinSearch(key)?"1":"0");

        if (!isGlobal) {
            mISearchRangeDataServiceMap.get(searchType).search(currentPage,pageSize,key, convCode, contextMap, searchCallBack);
        } else {

            mGlobalSearchServiceMap.get(searchType).search(currentPage,pageSize,key, contextMap, searchCallBack);
        }
    }

    /**
     * The condition combines scope and type set. For example, a global search over {1, 2} gives
     * "global-[1, 2]", and a conversation search appends convCode after the set. Joined with the
     * keyword, it forms the shared count key.
     */
    private int getTaskId(Set<Integer> searchTypeSet, boolean isGlobal, String key, String convCode) {
        String taskKey;

        if (isGlobal){
            taskKey = "global-"+searchTypeSet.toString();
        }else{
            taskKey = "conversation-"+searchTypeSet.toString()+convCode;
        }
        return SearchTaskManager.getInstance(mIdentity).addTaskInfo(key,taskKey);
    }
}
