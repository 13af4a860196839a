/*
 * Searches conversation records by keyword and hands the matches to a callback, together with the
 * elapsed time and the search task id. The constructor builds one search source from the identity
 * and the source type map, and every call reuses it. `search` first checks for cancellation, then
 * builds a filter with `getSearchCondition` and runs one paged query on the source. It delivers
 * one wrapped result through `onData` and then `onComplete`. The filter matches either the pinyin
 * columns or the conversation name, and it always limits entity type to "U".
 */
package com.taobao.message.search.engine;

import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.ConversationViewMapPoDao;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.search.api.constant.SearchConstant.ScopeTypeName;
import com.taobao.message.search.engine.module.ConversationViewMapFts;
import com.taobao.message.search.engine.module.SearchModelWap;
import com.taobao.message.search.engine.source.ConversationViewMapSearchSourceImpl;
import com.taobao.message.search.engine.util.SearchKeyHighLightUtil;
import com.taobao.message.service.inter.tool.ValueUtil;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.condition.AndCondition;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;
import com.taobao.message.service.inter.tool.condition.OrCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConversationViewMapSearchServiceImpl extends BaseSearchServiceImpl<ConversationViewMapFts> {

    /**
     * Built once in the constructor and shared by every search call on this instance.
     */
    private ConversationViewMapSearchSourceImpl mConversationViewMapSearchSource;
    private Map<String, String> sourceTypeMap;

    public ConversationViewMapSearchServiceImpl(String identity, Map<String, String> sourceTypeMap) {
        super(identity, "");
        this.sourceTypeMap = sourceTypeMap;
        mConversationViewMapSearchSource = new ConversationViewMapSearchSourceImpl(identity, this.sourceTypeMap);
    }

    @Override
    public void search(int limit, int offset, String keyword, Map<String, String> expands, DataCallback<SearchModelWap<ConversationViewMapFts>> callback) {
        // A cancelled task gets only `onComplete`, never `onData`, so listeners must cope with a
        // completion that has no data.
        if(isCancelSearchTask(expands)){
            MessageLog.e("searchAPI", "cancelSearchTask " + ScopeTypeName.CONVERSATION);
            if(callback != null) {
                callback.onComplete();
            }
            return;
        }
        long time1 = System.currentTimeMillis();
        // The source takes offset before limit, which is the reverse of this method's own
        // parameter order.
        List<ConversationViewMapFts> listConversationViewMapFts = mConversationViewMapSearchSource.searchConversationViewMap(offset, limit, keyword, getSearchCondition(keyword,expands));
        long time2 = System.currentTimeMillis();
        long useTime = time2 - time1;
        // A null result is logged as size 0, but the null list itself is still wrapped and
        // delivered.
        MessageLog.e("searchAPI", "search data use time is " + useTime + " size is " + (listConversationViewMapFts == null ? 0 : listConversationViewMapFts.size()) + "--> " + ScopeTypeName.CONVERSATION);
        if(callback != null) {
            SearchModelWap searchModelWap = new SearchModelWap(listConversationViewMapFts,ScopeTypeName.CONVERSATION);
            // The context key is "monitor" plus the scope name, and its value is the elapsed
            // milliseconds as a string.
            searchModelWap.getContextMap().put("monitor" + ScopeTypeName.CONVERSATION, useTime + "");
            searchModelWap.getContextMap().put("searchTaskId", ValueUtil.getString(expands, "searchTaskId"));
            callback.onData(searchModelWap);
            callback.onComplete();
        }
    }

    @Override
    public Condition getSearchCondition(String keyword,Map<String, String> expands){
        // Pinyin mode is decided from `expands`, not from the keyword's content.
        boolean isHitPingYin = SearchKeyHighLightUtil.isPingYinSearch(expands);
        Condition condition =  new AndCondition();
        Condition nickCondition = new OrCondition();
        // For a keyword of "ab", this gives "%ab%", which matches anywhere in the column.
        String msgLike = "%" + keyword + "%";
        if(isHitPingYin) {//拼音

            PropertyCondition nickSpellsCondition = new PropertyCondition(ConversationViewMapPoDao.Properties.Spells, OperatorEnum.LIKE, msgLike);
            // Keywords shorter than 6 characters match PingYin by prefix only. For example, "ab"
            // becomes "ab%", while "abcdefg" keeps "%abcdefg%". Spells always uses the contains
            // pattern.
            if(keyword.length() < 6) {//前缀检索拼音
                String msgLikeWord = keyword + "%";
                nickCondition.addCondition(new PropertyCondition(ConversationViewMapPoDao.Properties.PingYin, OperatorEnum.LIKE, msgLikeWord));
            }else{//全文检索拼音
                nickCondition.addCondition(new PropertyCondition(ConversationViewMapPoDao.Properties.PingYin, OperatorEnum.LIKE, msgLike));
            }
            nickCondition.addCondition(nickSpellsCondition);
        }else{//汉字
            nickCondition.addCondition(new PropertyCondition(ConversationViewMapPoDao.Properties.ConversationName, OperatorEnum.LIKE, msgLike));
        }

        // The entity type filter is joined to the name filter with AND, so only rows whose type is
        // "U" can match.
        List<String> condition2Values = new ArrayList<>();
        condition2Values.add("U");
        PropertyCondition entityTypeCondition2 = new PropertyCondition(ConversationViewMapPoDao.Properties.EntityType, OperatorEnum.IN, condition2Values);
        condition.addCondition(nickCondition);
        condition.addCondition(entityTypeCondition2);
        return condition;
    }

}
