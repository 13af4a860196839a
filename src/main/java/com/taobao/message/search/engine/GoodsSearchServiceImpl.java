/*
 * Finds messages tagged as goods whose search text contains the keyword, then pairs each one with
 * its conversation record. The pairs are sorted and delivered through the callback. The flow is:
 * check for cancellation, run a paged message query built by `getSearchCondition`, and check for
 * cancellation again. Next it collects the distinct conversation codes, fetches those
 * conversations in one batch and joins them to the messages by code. `callbackData` delivers empty
 * results directly. It gives non-empty results to `MessageMergeProfileHelper` together with the
 * callback.
 */
package com.taobao.message.search.engine;

import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.MessagePODao;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.search.api.constant.SearchConstant.ScopeTypeName;
import com.taobao.message.search.engine.compose.MessageMergeProfileHelper;
import com.taobao.message.search.engine.module.ConversationViewMapFts;
import com.taobao.message.search.engine.module.GoodsSearchModelWap;
import com.taobao.message.search.engine.module.MessageFts;
import com.taobao.message.search.engine.module.SearchModelWap;
import com.taobao.message.search.engine.source.ConversationViewMapSearchSourceImpl;
import com.taobao.message.search.engine.source.MessageSearchSourceImpl;
import com.taobao.message.service.inter.tool.ValueUtil;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.condition.AndCondition;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoodsSearchServiceImpl extends BaseSearchServiceImpl<GoodsSearchModelWap> {

    private List<String> mSupportIdentityTypeList;
    private MessageSearchSourceImpl mMessageSearchSource;
    private ConversationViewMapSearchSourceImpl mConversationViewMapSearchSource;
    private Map<String, String> configMp;

    public GoodsSearchServiceImpl(String identity, List<String> identityTypeList, Map<String, String> configMp) {
        // The identity type list must be non-empty, because its first element becomes the base
        // identity type. The whole list goes to the message source.
        super(identity, identityTypeList.get(0));
        this.mSupportIdentityTypeList = identityTypeList;
        this.configMp = configMp;

        // `configMp` serves as the conversation source's type map.
        mConversationViewMapSearchSource = new ConversationViewMapSearchSourceImpl(identity, configMp);
        mMessageSearchSource = new MessageSearchSourceImpl(identity, identityTypeList);
    }

    @Override
    public void search(int limit, int offset, String keyword, Map<String, String> expands, DataCallback<SearchModelWap<GoodsSearchModelWap>> callback) {
        if(isCancelSearchTask(expands)){
            MessageLog.e("searchAPI", "cancelSearchTask " + ScopeTypeName.GOODS);
            if(callback != null) {
                callback.onComplete();
            }
            return;
        }
        long time1 = System.currentTimeMillis();
        List<GoodsSearchModelWap> messageFtsList = new ArrayList<>();
        // The source takes offset before limit, which is the reverse of this method's parameter
        // order.
        List<MessageFts> mMessageFtsList = mMessageSearchSource.getSearchGoodsFts(offset, limit, keyword, getSearchCondition(keyword, expands));
        // This second check catches a task cancelled while the message query was running; such a
        // task gets only `onComplete`.
        if(isCancelSearchTask(expands)){
            MessageLog.e("searchAPI", "cancelSearchTask " + ScopeTypeName.GOODS);
            if(callback != null) {
                callback.onComplete();
            }
            return;
        }
        if(mMessageFtsList != null && mMessageFtsList.size() > 0){
            // The set drops repeated codes, so each conversation is fetched once. For example, 5
            // messages spread over 2 conversations give a list of 2 codes.
            Set<String> ccodeSet = new HashSet<>();
            for(MessageFts message : mMessageFtsList){
                ccodeSet.add(message.getCcode());
            }
            List<String> ccodes = new ArrayList<>();
            for(String ccode : ccodeSet){
                ccodes.add(ccode);
            }
            List<ConversationViewMapFts> conversationViewMapFtsList = mConversationViewMapSearchSource.getConversationViewMapFtsList(ccodes);
            Map<String, ConversationViewMapFts> conversationViewMapFtsMap = new HashMap<>();
            if(conversationViewMapFtsList != null){
                for(ConversationViewMapFts item : conversationViewMapFtsList){
                    // Records are keyed by conversation code; if a code repeats, the later record
                    // replaces the earlier one.
                    conversationViewMapFtsMap.put(item.getConvCode(), item);
                }
            }
            for(MessageFts messageFts : mMessageFtsList) {
                GoodsSearchModelWap goodsSearchModelWap = new GoodsSearchModelWap();
                goodsSearchModelWap.setMessageFts(messageFts);
                ConversationViewMapFts conversationViewMapFts = conversationViewMapFtsMap.get(messageFts.getCcode());
                // A message with no matching conversation is logged and dropped, so the result can
                // hold fewer items than the query returned.
                if(conversationViewMapFts != null) {
                    goodsSearchModelWap.setConversationViewMapFts(conversationViewMapFts);
                    messageFtsList.add(goodsSearchModelWap);
                }else{
                    MessageLog.e("searchAPI", "--conversationViewMapFts is null " + messageFts);
                }
            }
            // Sorting happens after the join, so only paired items are ordered.
            MessageFtsConvertUtil.sortGoodsMessages(messageFtsList);
            long time2 = System.currentTimeMillis();
            long useTime = time2 - time1;
            MessageLog.e("searchAPI", "search data use time is " + useTime + " size is " + messageFtsList.size() + "--> "+ScopeTypeName.GOODS);
            callbackData(callback, messageFtsList, expands, useTime);
        }else{
            // An empty or null message result skips the log line and delivers an empty list.
            long time2 = System.currentTimeMillis();
            long useTime = time2 - time1;
            callbackData(callback, messageFtsList, expands, useTime);
        }
    }

    private void callbackData(DataCallback<SearchModelWap<GoodsSearchModelWap>> callback
            ,  List<GoodsSearchModelWap> goodsSearchModelWaps, Map<String, String> expands, long allTime) {
        if (callback != null) {
            SearchModelWap searchModelWap = new SearchModelWap(goodsSearchModelWaps,ScopeTypeName.GOODS);
            searchModelWap.getContextMap().put("monitor" + ScopeTypeName.GOODS, allTime + "");
            searchModelWap.getContextMap().put("searchTaskId", ValueUtil.getString(expands, "searchTaskId"));
            // When the list is non-empty, this method calls neither `onData` nor `onComplete`
            // itself. The merge helper receives the wrapped result and the callback instead.
            if(goodsSearchModelWaps.size() > 0){
                MessageMergeProfileHelper.listGoodsComposeProfileData(mIdentity,  searchModelWap, callback);
            }else {
                callback.onData(searchModelWap);
                callback.onComplete();
            }
        }
    }


    @Override
    public Condition getSearchCondition(String keyword,Map<String, String> expands){
        Condition condition = new AndCondition();
        // All three filters must hold: the search text contains the keyword ("shoe" becomes
        // "%shoe%"), the search tag equals "[Goods]", and the delete status is 0.
        condition.addCondition(new PropertyCondition(MessagePODao.Properties.SearchText, OperatorEnum.LIKE, "%" + keyword + "%")
                , new PropertyCondition(MessagePODao.Properties.SearchTag, OperatorEnum.EQUAL, "[Goods]")
                , new PropertyCondition(MessagePODao.Properties.DeleteStatus, OperatorEnum.EQUAL, 0)
        );
        return condition;
    }



}
