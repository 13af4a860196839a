/*
 * Contract for a paged keyword search narrowed by an extra searchTag, with results wrapped in
 * SearchModelWap and returned through a DataCallback.
 */
package com.taobao.message.search.engine;

import com.taobao.message.search.engine.module.SearchModelWap;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.Map;

public interface ISearchRangeDataService<T> {

    /**
     * 搜索范围较小的数据
     */
    public void search(int pageNo, int pageSize, String keyword,String searchTag,Map<String, String> extMap,DataCallback<SearchModelWap<T>> dataCallback);
}
