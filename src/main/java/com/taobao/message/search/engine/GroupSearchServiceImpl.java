/*
 * Searches the local group table for a keyword and passes the matching groups back through a
 * callback. getSearchCondition builds an OR of LIKE conditions. It matches on the Spells and
 * PingYin columns when the extension map marks a pinyin search, and on DisplayName otherwise.
 * search first checks whether the task was cancelled. It then queries the group search source with
 * that condition, times the query, and wraps the list with the elapsed time and the task id before
 * calling onData and then onComplete.
 */
package com.taobao.message.search.engine;

import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.GroupPODao;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.search.api.constant.SearchConstant;
import com.taobao.message.search.engine.module.GroupFts;
import com.taobao.message.search.engine.module.SearchModelWap;
import com.taobao.message.search.engine.source.GroupSearchSourceImpl;
import com.taobao.message.search.engine.util.SearchKeyHighLightUtil;
import com.taobao.message.service.inter.tool.ValueUtil;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;
import com.taobao.message.service.inter.tool.condition.OrCondition;

import java.util.List;
import java.util.Map;

public class GroupSearchServiceImpl extends BaseSearchServiceImpl<GroupFts> {

    /**
     * Built in the constructor from the same identity and identity type as the base class, and
     * used for every query.
     */
    private GroupSearchSourceImpl mGroupSearchSource;

    public GroupSearchServiceImpl(String identity, String identityType){
        super(identity, identityType);
        mGroupSearchSource = new GroupSearchSourceImpl(identity, identityType);
    }

    @Override
    public Condition getSearchCondition(String keyword, Map<String, String> extMap) {
        boolean isPingYin = SearchKeyHighLightUtil.isPingYinSearch(extMap);

        OrCondition condition = new OrCondition();
        // Wraps the keyword on both sides so it matches anywhere in the column; for example, "ab"
        // becomes "%ab%".
        String likeKeyword = "%" + keyword + "%";
        if (isPingYin) {
            // A keyword shorter than 6 characters matches the PingYin column only as a prefix
            // ("ab%"), while Spells still matches anywhere. From 6 characters on, both columns use
            // the contains pattern.
            if (keyword.length() < 6){
                String likeKeyword0 = keyword + "%";
                condition.addCondition(new PropertyCondition(GroupPODao.Properties.Spells,
                        OperatorEnum.LIKE, likeKeyword), new PropertyCondition(GroupPODao.Properties.PingYin,
                        OperatorEnum.LIKE, likeKeyword0));
            }else{
                condition.addCondition(new PropertyCondition(GroupPODao.Properties.Spells,
                        OperatorEnum.LIKE, likeKeyword), new PropertyCondition(GroupPODao.Properties.PingYin,
                        OperatorEnum.LIKE, likeKeyword));
            }
        } else {
            condition.addCondition(new PropertyCondition(GroupPODao.Properties.DisplayName,
                    OperatorEnum.LIKE, likeKeyword));
        }
        return condition;
    }

    @Override
    public void search(final int pageNo, int pageSize, final String keyword, final Map<String, String> extMap,final DataCallback<SearchModelWap<GroupFts>> dataCallback) {
        // A cancelled task runs no query and calls onComplete without onData.
        if (isCancelSearchTask(extMap)) {
            MessageLog.e("searchAPI", "cancelSearchTask " + SearchConstant.ScopeTypeName.GROUP);
            if (dataCallback != null) {
                dataCallback.onComplete();
            }
            return;
        }
        long startTime = System.currentTimeMillis();
        // The source takes pageSize before pageNo. The returned list is used with size() just
        // below, so a null result would throw here.
        List<GroupFts> datas = mGroupSearchSource.getSearchGroup(pageSize, pageNo, keyword,getSearchCondition(keyword, extMap));
        long endTime = System.currentTimeMillis();
        long use = endTime - startTime;
        MessageLog.e("searchAPI", "search data use time is " + use + " size is " + datas
                .size() + "--> " + SearchConstant.ScopeTypeName.GROUP);
        if (dataCallback != null) {
            SearchModelWap<GroupFts> modelWap = new SearchModelWap<GroupFts>(datas, SearchConstant.ScopeTypeName.GROUP);
            // Stores the query time in milliseconds as a string under "monitor" plus the group
            // scope name, and copies the caller's "searchTaskId" from extMap so the caller can
            // match the result to its request.
            modelWap.getContextMap().put("monitor"+SearchConstant.ScopeTypeName.GROUP, "" + use);
            modelWap.getContextMap().put("searchTaskId", ValueUtil.getString(extMap,"searchTaskId"));

            // onData is always delivered before onComplete.
            dataCallback.onData(modelWap);
            dataCallback.onComplete();
        }
    }

}
