package com.taobao.message.search.api;

import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.Map;

/**
 * Search entry points are asynchronous: results arrive through the DataCallback.
 */
public interface ISearchService {


    /**
     * 多模块全局搜索接口（搜索结果按模块分类，良多的情况下放在"更多"里展示）
     *
     * @param contextMap       上下文参数。可以增加自定义的过滤逻辑。
     * @param searchKey        搜索关键字
     * @param searchSourceType 搜索的来源，即搜索哪几个模块的数据。
     */
    public void search(Map<String, Object> contextMap, String searchKey, int searchSourceType,DataCallback<Map<String, Object>> dataDataCallback);


    /**
     * 某个会话内搜索（搜索结果按模块分类，进一步进行拆分）
     *
     * @param contextMap         上下文参数。可以增加自定义的过滤逻辑。
     * @param searchKey          搜索关键字
     * @param searchSourceType   搜索的来源，即搜索哪几个模块的数据。
     * @param targetConversation 本地会话查询，不进行网络查询，只进行Fts搜索。
     */
    public void searchRangeConversation(Map<String, Object> contextMap, String searchKey, int searchSourceType, String targetConversation,
                                        DataCallback<Map<String, Object>> dataDataCallback);

    /**
     * 是否取消本次搜索任务，取消搜索任务前置准备。
     *
     * @param searchTaskId 搜索任务的ID
     */
    public void cancelSearch(int searchTaskId);

}
