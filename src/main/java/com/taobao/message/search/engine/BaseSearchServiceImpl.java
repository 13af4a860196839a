/*
 * Base for each scoped search implementation: keeps the identity and identity type, lets
 * subclasses check whether their task was cancelled, and requires them to supply the query
 * condition for a keyword.
 */
package com.taobao.message.search.engine;

import com.taobao.message.search.api.constant.SearchConstant;
import com.taobao.message.service.inter.tool.ValueUtil;
import com.taobao.message.service.inter.tool.condition.Condition;

import java.util.Map;

public abstract class BaseSearchServiceImpl<T> implements ISearchDataService<T>{

    public String mIdentity;

    public String mIdentityType;


    public BaseSearchServiceImpl(String identity,String identityType) {
        this.mIdentity = identity;
        this.mIdentityType = identityType;
    }


    /**
     * Reads the task id from the context map and asks the SearchTaskManager for this identity
     * whether that task was cancelled.
     */
    public boolean isCancelSearchTask(Map<String, String> contextMap) {
        int searchTaskId = ValueUtil.getInteger(contextMap, SearchConstant.TASK_ID);
        return SearchTaskManager.getInstance(mIdentity).isCancel(searchTaskId);
    }

    //搜索过滤的条件
    public abstract Condition getSearchCondition(String searchText, Map<String, String> contextMap);
}
