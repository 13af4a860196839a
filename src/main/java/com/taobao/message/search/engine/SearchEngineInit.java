/*
 * Builds the search services for one identity and registers each in a caller's map under a
 * single-bit integer key, one map for global search and one for in-conversation range search.
 * searchRouter and rangeSearchRouter turn a bitmask into the set of those keys to run, with -1
 * selecting every key of that kind. Both registration methods read identity types from the
 * config's data source map.
 */
package com.taobao.message.search.engine;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.search.api.ISearchConfig;
import com.taobao.message.search.engine.rangesearch.ConversationRangeGoodsSearchServiceImpl;
import com.taobao.message.search.engine.rangesearch.ConversationRangeLinkSearchServiceImpl;
import com.taobao.message.search.engine.rangesearch.ConversationRangeMessageSearchServiceImpl;
import com.taobao.message.search.engine.rangesearch.ConversationRangePictureSearchServiceImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 搜索引擎进行初始化dataService
 */

public class SearchEngineInit {
    private ISearchConfig mSearchConfig;
    private String mIdentity;

    public SearchEngineInit(String identity, ISearchConfig searchConfig) {
        this.mSearchConfig = searchConfig;
        this.mIdentity = identity;
    }

    /**
     * new 每个Service 去实例化对象, 按搜索范围放入 map
     */
    public void initSearchMap(Map<Integer, ISearchDataService> searchDataService) {
        // Without a non-empty data source map no services are registered; debug builds throw so
        // the misconfiguration surfaces, other builds only log and return.
        if (mSearchConfig == null || mSearchConfig.getDataSourceMap() == null || mSearchConfig.getDataSourceMap().isEmpty()) {
            MessageLog.e("searchAPI","brother mSearchConfig is null ");
            if(Env.isDebug()) {
                throw new RuntimeException("brother mSearchConfig is null");
            }
            return;
        }

        ConversationViewMapSearchServiceImpl conversationViewMapSearchService = new ConversationViewMapSearchServiceImpl(mIdentity, mSearchConfig.getDataSourceMap());
        // The group, group member and IM relation services use the "CC" entry of the data source
        // map, the Imba relation service the "IMBA" entry; a missing key yields null for that
        // service.
        GroupSearchServiceImpl groupSearchService = new GroupSearchServiceImpl(mIdentity, mSearchConfig.getDataSourceMap().get("CC"));
        GroupMemberSearchServiceImpl groupMemberSearchService = new GroupMemberSearchServiceImpl(mIdentity, mSearchConfig.getDataSourceMap().get("CC"));
        ImRelationSearchServiceImpl imRelationSearchService = new ImRelationSearchServiceImpl(mIdentity, mSearchConfig.getDataSourceMap().get("CC"));
        ImbaRelationSearchServiceImpl imbaRelationSearchService = new ImbaRelationSearchServiceImpl(mIdentity, mSearchConfig.getDataSourceMap().get("IMBA"));

        // Collects every data source value in key iteration order; MessageSearchServiceImpl takes
        // the first one as its base identity type, so that choice follows the map's iteration
        // order.
        List<String> identityTypeArray = new ArrayList<String>();
        for (String key : mSearchConfig.getDataSourceMap().keySet()) {
            identityTypeArray.add(mSearchConfig.getDataSourceMap().get(key));
        }

        MessageSearchServiceImpl messageSearchService = new MessageSearchServiceImpl(mIdentity, identityTypeArray, mSearchConfig.getDataSourceMap());
        GoodsSearchServiceImpl goodsSearchService = new GoodsSearchServiceImpl(mIdentity, identityTypeArray, mSearchConfig.getDataSourceMap());

        // Keys are single bits so a caller can combine them: 1 message, 2 conversation view, 4
        // group, 8 group member, 16 IM relation, 32 Imba relation, 64 goods.
        searchDataService.put(16, imRelationSearchService);
        searchDataService.put(8, groupMemberSearchService);
        searchDataService.put(4, groupSearchService);
        searchDataService.put(2, conversationViewMapSearchService);
        searchDataService.put(32, imbaRelationSearchService);
        searchDataService.put(1, messageSearchService);
        searchDataService.put(64, goodsSearchService);

    }

    public Set<Integer> searchRouter(int searchRouter) {
        Set<Integer> routerSet = new HashSet<Integer>();
        // -1 selects all seven services; any other value selects only the known bits that are set,
        // for example 5 gives {1, 4}, 0 gives an empty set and bit 128 is ignored.
        if (searchRouter == -1) {
            routerSet.add(16);
            routerSet.add(32);
            routerSet.add(2);
            routerSet.add(4);
            routerSet.add(8);
            routerSet.add(1);
            routerSet.add(64);
            return routerSet;
        }
        if ((searchRouter & 16) == 16) {
            routerSet.add(16);
        }
        if ((searchRouter & 8) == 8) {
            routerSet.add(8);
        }
        if ((searchRouter & 4) == 4) {
            routerSet.add(4);
        }

        if ((searchRouter & 1) == 1) {
            routerSet.add(1);
        }

        if ((searchRouter & 32) == 32) {
            routerSet.add(32);
        }

        if ((searchRouter & 64) == 64) {
            routerSet.add(64);
        }

        if ((searchRouter & 2) == 2) {
            routerSet.add(2);
        }

        return routerSet;
    }


    /**
     * 范围搜索路由
     */
    public Set<Integer> rangeSearchRouter(int rangeType) {
        Set<Integer> searchDataServiceSet = new HashSet<Integer>();
        // -1 selects all four range services; otherwise each set bit among 1, 2, 4 and 8 is kept,
        // for example 10 gives {2, 8}.
        if (rangeType == -1) {

            searchDataServiceSet.add(1);
            searchDataServiceSet.add(8);
            searchDataServiceSet.add(2);
            searchDataServiceSet.add(4);
            return searchDataServiceSet;
        }

        if ((rangeType & 8) == 8) {
            searchDataServiceSet.add(8);
        }

        if ((rangeType & 1) == 1) {
            searchDataServiceSet.add(1);
        }

        if ((rangeType & 2) == 2) {
            searchDataServiceSet.add(2);
        }

        if ((rangeType & 4) == 4) {
            searchDataServiceSet.add(4);
        }

        return searchDataServiceSet;
    }

    /**
     * Registers the range services: 1 message, 8 goods, 2 picture, 4 link. Unlike initSearchMap
     * there is no guard here, so mSearchConfig and its data source map must be non-null before
     * this is called.
     */
    public void initRangeSearchMap(Map<Integer,ISearchRangeDataService> searchRangeDataServiceMap){
        List<String> identityTypeArray = new ArrayList<String>();
        for (String key : mSearchConfig.getDataSourceMap().keySet()) {
            identityTypeArray.add(mSearchConfig.getDataSourceMap().get(key));
        }
        ConversationRangeMessageSearchServiceImpl conversationRangeMessageSearchService = new ConversationRangeMessageSearchServiceImpl(mIdentity,identityTypeArray, mSearchConfig.getDataSourceMap());
        searchRangeDataServiceMap.put(1,conversationRangeMessageSearchService);
        ConversationRangeGoodsSearchServiceImpl conversationRangeMessageSearchServiceImpl = new ConversationRangeGoodsSearchServiceImpl(mIdentity,identityTypeArray, mSearchConfig.getDataSourceMap());
        searchRangeDataServiceMap.put(8,conversationRangeMessageSearchServiceImpl);
        ConversationRangePictureSearchServiceImpl conversationRangePictureSearchServiceImpl = new ConversationRangePictureSearchServiceImpl(mIdentity,identityTypeArray, mSearchConfig.getDataSourceMap());
        searchRangeDataServiceMap.put(2,conversationRangePictureSearchServiceImpl);
        ConversationRangeLinkSearchServiceImpl conversationRangeMessageSearchServiceImpl1 = new ConversationRangeLinkSearchServiceImpl(mIdentity,identityTypeArray, mSearchConfig.getDataSourceMap());
        searchRangeDataServiceMap.put(4,conversationRangeMessageSearchServiceImpl1);

    }

}
