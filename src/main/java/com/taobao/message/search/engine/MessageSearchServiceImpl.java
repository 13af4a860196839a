/*
 * Runs a keyword search over stored messages and delivers the hits grouped into one result per
 * conversation. search first tries a page cache keyed by token, page and type. On a miss it
 * queries message rows through a LIKE condition, buckets them by conversation code, and joins each
 * bucket to its conversation view row. callBackData then caches and pages oversized results and
 * merges profile data before passing them to the caller's callback. A cancel check at each stage
 * ends the task with onComplete and no data.
 */
package com.taobao.message.search.engine;

import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.MessagePODao;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.search.api.ISearchConfig;
import com.taobao.message.search.api.constant.SearchConstant;
import com.taobao.message.search.engine.compose.MessageMergeProfileHelper;
import com.taobao.message.search.engine.module.ConversationViewMapFts;
import com.taobao.message.search.engine.module.MessageFts;
import com.taobao.message.search.engine.module.MessageSearchModelWap;
import com.taobao.message.search.engine.module.SearchModelWap;
import com.taobao.message.search.engine.source.ConversationViewMapSearchSourceImpl;
import com.taobao.message.search.engine.source.MessageSearchSourceImpl;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.ValueUtil;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.condition.AndCondition;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MessageSearchServiceImpl extends BaseSearchServiceImpl<MessageSearchModelWap> {

    private MessageSearchCache mMessageSearchCache;
    /**
     * Upper bound on the message rows fetched by a single uncached query; hits beyond 2000 are not
     * seen by the grouping step.
     */
    private final int maxPageSize = 2000;
    /**
     * Data source map handed to the conversation view source; in SearchEngineInit its values are
     * also the supported identity types.
     */
    private Map<String, String> configMp;
    private ConversationViewMapSearchSourceImpl mConversationViewMapSearchSource;
    private MessageSearchSourceImpl mMessageSearchSource;


    /**
     * identityType
     */
    private List<String> mSupportIdentityTypeList;

    /**
     * The first entry of supportIdentityType becomes the base class's identity type, so the list
     * must hold at least one element or List.get(0) throws IndexOutOfBoundsException.
     */
    public MessageSearchServiceImpl(String identity, List<String> supportIdentityType, Map<String, String> configMp) {
        super(identity, supportIdentityType.get(0));
        mSupportIdentityTypeList = supportIdentityType;
        this.configMp = configMp;
        this.mConversationViewMapSearchSource = new ConversationViewMapSearchSourceImpl(identity, this.configMp);
        this.mMessageSearchSource = new MessageSearchSourceImpl(identity, supportIdentityType);
    }



    @Override
    public Condition getSearchCondition(String keyword, Map<String, String> params) {
        // Despite its name this is an AND: a row matches only if its search text contains the
        // keyword and its delete status is 0; params are not read.
        Condition orCondition = new AndCondition();
        // Wrapping the keyword in % gives a substring match, so the keyword "abc" matches "xabcx";
        // any % or _ inside the keyword also act as wildcards.
        Condition dePropertyCondition = new PropertyCondition(MessagePODao.Properties.SearchText, OperatorEnum.LIKE, "%" + keyword + "%");
        Condition deleteMessageCondition = new PropertyCondition(MessagePODao.Properties.DeleteStatus, OperatorEnum.EQUAL, 0);
        orCondition.addCondition(dePropertyCondition, deleteMessageCondition);
        return orCondition;
    }

    @Override
    public void search(int type, int page, String token, Map<String, String> params, DataCallback<SearchModelWap<MessageSearchModelWap>> dataCallback) {
        // Cancellation is checked before any work, so an already cancelled task costs no query and
        // still gets exactly one onComplete.
        if (isCancelSearchTask(params)) {
            MessageLog.e("searchAPI", "cancelSearchTask " + SearchConstant.ScopeTypeName.MESSAGE);
            if (dataCallback != null) {
                dataCallback.onComplete();
            }
            return;
        }
        long startTime = System.currentTimeMillis();
        List<MessageSearchModelWap> messgageWapList = null;

        //整体数据分页逻辑
        {
            // getPage returns null both when no cache exists yet and when the cache has no entry,
            // so null means cache miss; a non-null list, even empty, is delivered as is.
            messgageWapList = getPage(token, page, type);
            if (messgageWapList != null) {
                MessageLog.e("searchAPI", "search data use time is " + (System.currentTimeMillis() - startTime) + "--> " + SearchConstant.ScopeTypeName.MESSAGE + " --> page callback messageSize is " + messgageWapList.size());
                callBackData(type,page,token,dataCallback,messgageWapList,params,startTime);
                return ;
            }
        }
        List<MessageSearchModelWap> list = new ArrayList<>();
        // The token is used as the search keyword here, which is why the cache is keyed by the
        // same token.
        List<MessageFts> messageFtsList = mMessageSearchSource.getSearchMessageFts(maxPageSize, type, token, getSearchCondition(token, params),false);
        // The query can take time, so cancellation is checked again before its results are used.
        if (isCancelSearchTask(params)) {
            MessageLog.e("searchAPI", "cancelSearchTask " + SearchConstant.ScopeTypeName.MESSAGE);
            if (dataCallback != null) {
                dataCallback.onComplete();
            }
            return;
        }
        // No hits still produces a callback: callBackData sends an empty result with timing data
        // and then completes.
        if (messageFtsList == null || messageFtsList.size() <= 0) {
            MessageLog.e("searchAPI", "search data is null  use time is  " + (System.currentTimeMillis() - startTime) + "--> " + SearchConstant.ScopeTypeName.MESSAGE);
            callBackData(type, page, token, dataCallback, list, params, startTime);
            return;
        }

        Map<String ,List<MessageFts>>  messageFtsMap = new HashMap<String ,List<MessageFts>>();

         // Hits are bucketed by conversation code in query order, so each bucket keeps the
         // relative order the source returned them in.
         if(messageFtsList!=null&&messageFtsList.size()>0){
             for(MessageFts messageFts:messageFtsList){
                 List<MessageFts> tempIdentityMessageFtsList = messageFtsMap.get(messageFts.getCcode());
                 if(tempIdentityMessageFtsList==null){
                       tempIdentityMessageFtsList = new ArrayList<>();
                       messageFtsMap.put(messageFts.getCcode(),tempIdentityMessageFtsList);
                 }
                 tempIdentityMessageFtsList.add(messageFts);
             }
         }

        List<String> convCode = new ArrayList<String>();

        for(String ccode :messageFtsMap.keySet()){
            convCode.add(ccode);
        }

        // One lookup for all distinct conversation codes, then indexed by conversation code so
        // each bucket finds its row in constant time.
        List<ConversationViewMapFts> conversationViewMapFtsList  =  mConversationViewMapSearchSource.getConversationViewMapFtsList(convCode);
        Map<String,ConversationViewMapFts> newConversationViewMapMap = new HashMap<String,ConversationViewMapFts>();
        for(ConversationViewMapFts conversationViewMapFts:conversationViewMapFtsList){
            newConversationViewMapMap.put(conversationViewMapFts.getConvCode(),conversationViewMapFts);
        }

        // Builds one wrapper per conversation; a conversation with no view row is only logged and
        // dropped from the results.
        for(Map.Entry entry:messageFtsMap.entrySet()){
            MessageSearchModelWap messageSearchModelWap = new MessageSearchModelWap();
            List<MessageFts> Messagesfts = (List<MessageFts>)entry.getValue();
            if(Messagesfts!=null&&Messagesfts.size()>0){
                ConversationViewMapFts conversationViewMapFts = newConversationViewMapMap.get(Messagesfts.get(0).getCcode());
                if(conversationViewMapFts!=null){
                    // messageCount holds the full hit count while the list is capped at page
                    // entries; for example 5 hits with page 3 give count 5 and the first 3 hits,
                    // and 2 hits give count 2 and both hits.
                    messageSearchModelWap.setMessageCount(Messagesfts.size());
                    if(Messagesfts.size()>page){
                        messageSearchModelWap.setMessageFtsList(Messagesfts.subList(0,page));
                    }else {
                        messageSearchModelWap.setMessageFtsList(Messagesfts);
                    }

                    messageSearchModelWap.setConversationViewMapFts(conversationViewMapFts);
                    list.add(messageSearchModelWap);
                    // The list is re-sorted after each addition, so it is in the order
                    // MessageFtsConvertUtil.sortMessages defines once the loop ends.
                    MessageFtsConvertUtil.sortMessages(list);
                }else if(Env.isDebug()){
                    MessageLog.e("searchAPI","brother 会话丢了..."+Messagesfts.get(0).getCcode());
                }else{
                    MessageLog.e("searchAPI","brother 会话丢了..."+Messagesfts.get(0).getCcode());
                }
            }
        }

        MessageLog.e("searchAPI", "search data use time is " + (System.currentTimeMillis() - startTime) + "size is " + list.size() + "--> " + SearchConstant.ScopeTypeName.MESSAGE);

        //取消数据逻辑
        if (isCancelSearchTask(params)) {
            MessageLog.e("searchAPI", "cancelSearchTask " + SearchConstant.ScopeTypeName.MESSAGE);
            if (dataCallback != null) {
                dataCallback.onComplete();
            }
            return;
        }

        callBackData(type, page, token, dataCallback, list, params, startTime);
    }

    /**
     * Delivers a result list to the caller, paging it through the cache when it is larger than
     * page, and ends with exactly one onComplete on the success, empty and merge-error paths shown
     * here.
     */
    private void callBackData(int type, int page, String token, DataCallback<SearchModelWap<MessageSearchModelWap>> dataCallback, List<MessageSearchModelWap> messageSearchModelWapList, Map<String, String> params, final long startTime) {
        if (dataCallback == null) {
            return;
        }

        // The empty result skips the profile merge and reports only the elapsed time and the
        // searchTaskId from params.
        if (messageSearchModelWapList.size() <= 0) {
            SearchModelWap data = new SearchModelWap(messageSearchModelWapList, SearchConstant.ScopeTypeName.MESSAGE);
            data.getContextMap().put("monitor" + SearchConstant.ScopeTypeName.MESSAGE, "" + (System.currentTimeMillis() - startTime));
            data.getContextMap().put("searchTaskId", ValueUtil.getString(params, "searchTaskId"));
            dataCallback.onData(data);
            dataCallback.onComplete();
            return;
        }

        //分页
        if (messageSearchModelWapList.size() > page) {
            addCache(token, page, messageSearchModelWapList);
            messageSearchModelWapList = getPage(token, page, type);
        }

        final SearchModelWap searchModelWap = new SearchModelWap<MessageSearchModelWap>(messageSearchModelWapList, SearchConstant.ScopeTypeName.MESSAGE);
        searchModelWap.getContextMap().put("searchTaskId", ValueUtil.getString(params, "searchTaskId"));

        // Profile data is merged before delivery. If the merge fails, the results are delivered
        // without profile data and then completed.
        MessageMergeProfileHelper.listMessageComposeProfileData(mIdentity, searchModelWap, new DataCallback<SearchModelWap<MessageSearchModelWap>>() {
            @Override
            public void onData(SearchModelWap<MessageSearchModelWap> data) {
                if (dataCallback == null || data == null) {
                    return;
                }
                long endTime = System.currentTimeMillis();
                long mTime = endTime - startTime;
                // The monitor value is the elapsed time since the search began, written into the
                // merged result just before it reaches the caller.
                data.getContextMap().put("monitor" + SearchConstant.ScopeTypeName.MESSAGE, "" + (System.currentTimeMillis() - startTime));
                MessageLog.e("searchAPI", "message search complete time is " + mTime);
                dataCallback.onData(data);
            }

            @Override
            public void onComplete() {
                if (dataCallback != null) {
                    dataCallback.onComplete();
                }
            }

            // On a merge failure the unmerged searchModelWap is still delivered with its timing,
            // followed by onComplete, so the caller is not left waiting.
            @Override
            public void onError(String errorCode, String errorMessage, Object object) {
                MessageLog.e("searchAPI", "listMessageComposeProfileData is error " + errorCode + "errorMsg  " + errorMessage);
                if (dataCallback != null) {
                    searchModelWap.getContextMap().put("monitor" + SearchConstant.ScopeTypeName.MESSAGE, "" + (System.currentTimeMillis() - startTime));
                    dataCallback.onData(searchModelWap);
                    dataCallback.onComplete();
                }
            }
        });
    }

    /**
     * Creates the cache on first use; before the first oversized result the cache does not exist
     * and every getPage returns null.
     */
    private void addCache(String token, int page, List<MessageSearchModelWap> messageSearchModelWaps) {
        if (mMessageSearchCache == null) {
            mMessageSearchCache = new MessageSearchCache();
        }
        mMessageSearchCache.setCacheData(token, page, messageSearchModelWaps);
    }

    /**
     * Argument order differs from setCacheData: this call passes token, type, page, while storing
     * passes token, page, list.
     */
    private List<MessageSearchModelWap> getPage(String token, int page, int type) {
        if (mMessageSearchCache != null) {
            return mMessageSearchCache.getCacheData(token, type, page);
        }
        return null;
    }

    /**
     * Does nothing for an empty token or before any result has been cached.
     */
    public void clearCache(String token) {
        if (!TextUtils.isEmpty(token) && mMessageSearchCache != null) {
            mMessageSearchCache.clearCache(token);
        }
    }



    /**
     * Splits the results by conversation entity type ("G" goes to the group map, anything else to
     * the single map) and asks ISearchConfig to compose profile or member data for each map. Both
     * maps are keyed by the conversation view row, so two results with an equal row keep only the
     * later message list.
     */
    private void listComposeProfileData(final SearchModelWap<MessageSearchModelWap> searchModelWap, final DataCallback<SearchModelWap<MessageSearchModelWap>> dataCallback) {


        final Map<ConversationViewMapFts, List<MessageFts>> singleMap = new HashMap<ConversationViewMapFts, List<MessageFts>>();

        final Map<ConversationViewMapFts, List<MessageFts>> groupMap = new HashMap<ConversationViewMapFts, List<MessageFts>>();

        for (MessageSearchModelWap messageSearchModelWap : searchModelWap.dataList) {
            if (TextUtils.equals(messageSearchModelWap.getConversationViewMapFts().getEntityType(), "G")) {
                groupMap.put(messageSearchModelWap.getConversationViewMapFts(), messageSearchModelWap.getMessageFtsList());
            } else {
                singleMap.put(messageSearchModelWap.getConversationViewMapFts(), messageSearchModelWap.getMessageFtsList());
            }
        }


        // Counts completions from both compose calls; inner errors are routed to onComplete as
        // well, so a failed call still counts.
        final AtomicInteger atomicInteger = new AtomicInteger(0);
        ISearchConfig iSearchConfig = GlobalContainer.getInstance().get(ISearchConfig.class, mIdentity, "");

        final DataCallback<Map<ConversationViewMapFts, List<MessageFts>>> dataCallbackWap = new DataCallback<Map<ConversationViewMapFts, List<MessageFts>>>() {

            @Override
            public void onData(Map<ConversationViewMapFts, List<MessageFts>> data) {
                if (dataCallback != null) {
                    // Forwards the original searchModelWap rather than the received map, relying
                    // on the compose calls to have filled the shared objects.
                    dataCallback.onData(searchModelWap);
                }
            }

            @Override
            public void onComplete() {
                atomicInteger.addAndGet(1);

                // The caller's onComplete fires once the count reaches the total number of entries
                // across both maps, not the number of compose calls made.
                if (atomicInteger.get() >= singleMap.size() + groupMap.size()) {
                    if (dataCallback != null) {
                        dataCallback.onComplete();
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage, Object object) {

            }
        };

        if (singleMap.size() > 0) {
            iSearchConfig.composeProfileListData(singleMap, new DataCallback<Map<ConversationViewMapFts, List<MessageFts>>>() {
                @Override
                public void onData(Map<ConversationViewMapFts, List<MessageFts>> data) {
                    dataCallbackWap.onData(data);
                }

                @Override
                public void onComplete() {
                    dataCallbackWap.onComplete();
                }

                @Override
                public void onError(String s, String s1, Object o) {
                    dataCallbackWap.onComplete();
                }
            });
        }

        if (groupMap.size() > 0) {
            iSearchConfig.composeGroupMemberListData(groupMap, new DataCallback<Map<ConversationViewMapFts, List<MessageFts>>>() {

                @Override
                public void onData(Map<ConversationViewMapFts, List<MessageFts>> data) {
                    dataCallbackWap.onData(data);

                }

                @Override
                public void onComplete() {
                    dataCallbackWap.onComplete();
                }

                @Override
                public void onError(String s, String s1, Object o) {
                    dataCallbackWap.onComplete();
                }
            });
        }
    }

}
