/*
 * Gives one facade per identity type, which forwards global search, in-conversation search and
 * cancellation to a SearchServiceImpl and migration to a SearchDataMigration. Instances are built
 * lazily by getInstance and kept in a static concurrent map for the life of the process. Both
 * helpers share the ISearchConfig fetched from the global container when the instance is built.
 */
package com.taobao.message.search.api;

import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.search.api.constant.SearchConstant;
import com.taobao.message.search.engine.SearchServiceImpl;
import com.taobao.message.search.engine.migration.SearchDataMigration;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 搜索API。数据同步、搜索功能。存在多个实例。
 *
 */
public class SearchEngineAPI implements ISearchMigration, ISearchService {

    //实例管理工具
    private static Map<String, SearchEngineAPI> instanceMap = new ConcurrentHashMap<>(1);

    //全局搜索、以及更多内容的搜索入口工具了
    private SearchServiceImpl mSearchServiceImpl;
    //消息、会话。数据迁移工具
    private SearchDataMigration mSearchDataMigration;

    /**
     * Double-checked creation: the lock-free get serves the common case, and the second get under
     * the class lock stops two threads from each building and storing their own instance for the
     * same identity type.
     */
    public static SearchEngineAPI getInstance(String identityType) {
        SearchEngineAPI mEngineAPI = instanceMap.get(identityType);
        if (mEngineAPI == null) {
            synchronized (SearchEngineAPI.class) {
                mEngineAPI = instanceMap.get(identityType);
                if (mEngineAPI == null) {
                    mEngineAPI = new SearchEngineAPI(identityType);
                    instanceMap.put(identityType, mEngineAPI);
                }
            }
        }
        return mEngineAPI;
    }

    private SearchEngineAPI(String mIdentityType) {
        ISearchConfig mSearchConfig = GlobalContainer.getInstance().get(ISearchConfig.class, mIdentityType, "");
        // A missing config fails fast in debug builds; in other builds it is only logged, and null
        // is passed on to both helpers.
        if (mSearchConfig == null) {
            if (Env.isDebug()) {
                throw new RuntimeException(" brother ISearchConfig is not register ");
            } else {
                MessageLog.e(SearchConstant.TAG, " brother ISearchConfig is not register ");
            }
        }
        // Both helpers are created once per instance and reused by every later call.
        mSearchServiceImpl = new SearchServiceImpl(mIdentityType, mSearchConfig);
        mSearchDataMigration = new SearchDataMigration(mIdentityType, mSearchConfig);
    }

    @Override
    public void search(Map<String, Object> contextMap, String searchKey, int searchSourceType,DataCallback<Map<String, Object>> dataDataCallback) {
        mSearchServiceImpl.search(contextMap, searchKey, searchSourceType,dataDataCallback);
    }

    @Override
    public void searchRangeConversation(Map<String, Object> contextMap, String searchKey, int searchSourceType,
                                        String targetConversation,DataCallback<Map<String, Object>> dataDataCallback) {
        mSearchServiceImpl.searchRangeConversation(contextMap, searchKey, searchSourceType, targetConversation,dataDataCallback);
    }

    @Override
    public void cancelSearch(int searchTaskId) {
        mSearchServiceImpl.cancelSearch(searchTaskId);
    }

    @Override
    public void migrate(IMigrateCallback callback) {
        mSearchDataMigration.migrate(callback);
    }
}
