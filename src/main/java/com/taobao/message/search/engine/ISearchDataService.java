/*
 * Contract for a paged keyword search whose results, wrapped in SearchModelWap, come back
 * asynchronously through a DataCallback.
 */
package com.taobao.message.search.engine;

import com.taobao.message.search.engine.module.SearchModelWap;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.Map;

public interface ISearchDataService<T> {
    public void search(int pageNo, int pageSize, String keyword, Map<String, String> extMap,DataCallback<SearchModelWap<T>> dataCallback);
}
