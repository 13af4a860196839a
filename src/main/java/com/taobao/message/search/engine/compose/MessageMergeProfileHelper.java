/*
 * Splits search hits into group conversations (entity type "G") and all others, asks the search
 * config to enrich each non-empty set, then notifies the caller once every request it started has
 * finished. Both public entry points build two maps keyed by conversation view and pass them to
 * listProfile. listProfile counts finished requests in an AtomicInteger shared by both inner
 * callbacks. A failed request counts as finished too. The caller's callback always receives the
 * original searchModelWap, never the maps the config returns, so any enrichment reaches the caller
 * only through the objects it already holds.
 */
package com.taobao.message.search.engine.compose;

import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.search.api.ISearchConfig;
import com.taobao.message.search.engine.module.ConversationViewMapFts;
import com.taobao.message.search.engine.module.GoodsSearchModelWap;
import com.taobao.message.search.engine.module.MessageFts;
import com.taobao.message.search.engine.module.MessageSearchModelWap;
import com.taobao.message.search.engine.module.SearchModelWap;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MessageMergeProfileHelper {

    /**
     * Each hit contributes its whole message list; a later hit with an equal conversation key
     * replaces the earlier entry, because both maps are plain HashMap puts.
     */
    public static void listMessageComposeProfileData(final String identifier, final SearchModelWap<MessageSearchModelWap> searchModelWap, final DataCallback callback){
        Map<ConversationViewMapFts,List<MessageFts>> param = new HashMap<>();
        Map<ConversationViewMapFts,List<MessageFts>> groupParam = new HashMap<>();
        for(MessageSearchModelWap wap :searchModelWap.dataList){
            if(TextUtils.equals(wap.getConversationViewMapFts().getEntityType(),"G")){
                groupParam.put(wap.getConversationViewMapFts(),wap.getMessageFtsList());
            }else {
                param.put(wap.getConversationViewMapFts(),wap.getMessageFtsList());
            }
        }
        listProfile(identifier,searchModelWap,callback,param,groupParam);
    }

    /**
     * Each goods hit carries one MessageFts, wrapped as a one-element list so both entry points
     * share listProfile; hits without a conversation view are logged and skipped.
     */
    public static void listGoodsComposeProfileData(final String identifier, final SearchModelWap<GoodsSearchModelWap> searchModelWap, final DataCallback callback){
        Map<ConversationViewMapFts,List<MessageFts>> param = new HashMap<>();
        Map<ConversationViewMapFts,List<MessageFts>> groupParam = new HashMap<>();
        for(GoodsSearchModelWap wap :searchModelWap.dataList){
            if(wap.getConversationViewMapFts() == null){
                MessageLog.e("searchAPI","getConversationViewMapFts is null ");
                continue;
            }
            if(TextUtils.equals(wap.getConversationViewMapFts().getEntityType(),"G")){
                groupParam.put(wap.getConversationViewMapFts(), Arrays.asList(wap.getMessageFts()));
            }else {
                param.put(wap.getConversationViewMapFts(),Arrays.asList(wap.getMessageFts()));
            }
        }
        listProfile(identifier,searchModelWap,callback,param,groupParam);
    }


    private static void listProfile(String identifer,SearchModelWap searchModelWap,
                                    final DataCallback callback,
                             Map<ConversationViewMapFts,List<MessageFts>> param,
                                    Map<ConversationViewMapFts,List<MessageFts>> groupParam){
        // Counts requests that have finished. requestCount is the number of requests that will be started.
        final AtomicInteger mAtomicInteger = new AtomicInteger(0);
        // For example, one private and one group hit give 1 + 1 = 2, only group hits give 0 + 1 =
        // 1, and no hits give 0 with no request started.
        final int requestCount = (param.size() > 0 ? 1 : 0) + (groupParam.size() > 0 ? 1 : 0);
        // The config is looked up per identifier, so each account's search setup supplies its own
        // profile sources.
        ISearchConfig searchConfig = GlobalContainer.getInstance().get(ISearchConfig.class,identifer,"");
        // Shared by both requests: onData is ignored, and only the completion count decides when
        // the caller is told.
        final DataCallback dataCallbackWap = new DataCallback<Map<ConversationViewMapFts,List<MessageFts>>>() {
            @Override
            public void onData(Map<ConversationViewMapFts, List<MessageFts>> data) {

            }

            @Override
            public void onComplete() {
                // With requestCount 2, the first completion returns 1 and does nothing; the second
                // returns 2 and delivers searchModelWap followed by onComplete.
                if(mAtomicInteger.addAndGet(1) >= requestCount){
                    if(callback != null){
                        callback.onData(searchModelWap);
                        callback.onComplete();
                    }

                }
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object postData) {
                if(mAtomicInteger.addAndGet(1) >= requestCount){
                    if(callback != null){
                        callback.onComplete();
                    }
                }
            }
        };
        // A request is started only for a non-empty map. If both maps are empty,
        // callback is never invoked.
        if(param.size() > 0) {
            searchConfig.composeProfileListData(param, new DataCallback<Map<ConversationViewMapFts,List<MessageFts>>>() {
                @Override
                public void onData(Map<ConversationViewMapFts,List<MessageFts>> listMessageModelWapMap) {
                    dataCallbackWap.onData(listMessageModelWapMap);
                }

                @Override
                public void onComplete() {
                    dataCallbackWap.onComplete();
                }

                @Override
                public void onError(String code, String message, Object error) {
                    // An error is counted as a completion, so the count still reaches requestCount
                    // and the caller is not left waiting on a failed lookup.
                    dataCallbackWap.onComplete();
                }
            });
        }
        if(groupParam.size() > 0){
            // Group conversations go through the group member lookup instead of the profile
            // lookup; both report into the same counter.
            searchConfig.composeGroupMemberListData(groupParam, new DataCallback<Map<ConversationViewMapFts,List<MessageFts>>>() {
                @Override
                public void onData(Map<ConversationViewMapFts,List<MessageFts>> listGoodsModelWapMap) {
                    dataCallbackWap.onData(listGoodsModelWapMap);
                }

                @Override
                public void onComplete() {
                    dataCallbackWap.onComplete();
                }

                @Override
                public void onError(String code, String message, Object error) {
                    dataCallbackWap.onComplete();
                }
            });
        }
    }
}
