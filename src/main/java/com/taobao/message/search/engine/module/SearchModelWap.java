package com.taobao.message.search.engine.module;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One search scope's results: the rows found, the scope's type name, and what the search hands
 * back beside them (timings, the search task's id).
 */
public class SearchModelWap<T> {
    public List<T> dataList;

    public String typeName;

    private Map<String, String> contextMap = new HashMap<String, String>();

    public SearchModelWap(List<T> dataList, String typeName) {
        this.dataList = dataList;
        this.typeName = typeName;
    }

    public Map<String, String> getContextMap() {
        return contextMap;
    }
}
