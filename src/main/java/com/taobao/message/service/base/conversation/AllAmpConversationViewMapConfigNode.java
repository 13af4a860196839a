/*
 * Final node of the list-all chain. It sorts the incoming conversations by identifier type into
 * groups that still need view-map data composed, and passes the incoming list downstream at once.
 * It then composes each group on its own scheduler and forwards each composed batch as it arrives.
 * A shared counter completes the downstream subscriber once every group has completed or failed,
 * and the deduplicated composed conversations are then saved as view maps. When nothing needs
 * composing, the list is passed on and completed with no background work.
 */
package com.taobao.message.service.base.conversation;

import com.taobao.message.datasdk.kit.chain.AbstractChainExecutor;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.node.viewstub.AbstractConversationViewStubConfigNode;
import com.taobao.message.datasdk.ripple.datasource.node.viewstub.ConversationViewStubConfigNode;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.IConversationViewMapService;
import com.taobao.message.service.base.conversationviewmap.ViewMapConfigUtil;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationViewMap;
import com.taobao.message.service.inter.tool.ValueUtil;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class AllAmpConversationViewMapConfigNode extends AbstractConversationViewStubConfigNode<List<Conversation>, List<Conversation>> {

    /**
     * Looked up lazily on the first handle call from GlobalContainer, using this node's
     * identifier. It may stay null, and then composed view maps are not saved.
     */
    private IConversationViewMapService conversationViewMapService;

    private List<String> mSupportTypeList;

    /**
     * One lock per node, shared by all handle calls, so that batches from parallel groups are
     * added to the merged list and forwarded downstream one at a time.
     */
    private Object mLock = new Object();

    public AllAmpConversationViewMapConfigNode(IdentifierSupport identifierSupport,List<String> mSupportTypeList) {
        super(identifierSupport);
        this.mSupportTypeList = mSupportTypeList;
    }

    @Override
    public void handle(final List<Conversation> conversationList, Map<String, Object> extra, final Subscriber<? super List<Conversation>> subscriber) {
        if(conversationViewMapService == null){
            conversationViewMapService = GlobalContainer.getInstance().get(IConversationViewMapService.class,identifierSupport.getIdentifier(),"");
        }
        // Null or empty input completes at once. A null list is replaced by an empty list, so
        // downstream never receives null.
        if (conversationList == null || conversationList.size() == 0){
            subscriber.onNext(conversationList == null? new ArrayList<Conversation>():conversationList);
            subscriber.onCompleted();
            return;
        }

        List<Conversation> resConversationList = new ArrayList<>();
        // The returned map has one entry per supported type. resConversationList receives every
        // non-null conversation that already carried a view map.
        Map<String , List<Conversation>> typeConversationMap = dealConversation(conversationList,resConversationList);

        // typeCount counts only the non-empty groups, and it becomes the number of completions
        // that the merge subscriber waits for.
        int typeCount = 0;
        Iterator<Map.Entry<String, List<Conversation>>> iterator = typeConversationMap.entrySet().iterator();
        while(iterator.hasNext()){

            Map.Entry<String, List<Conversation>> entry = iterator.next();
            if(entry.getValue().size() > 0){
                MessageLog.e("conversationViewMapUpdate","-- leakViewmapConversationMap " + entry.getKey());
                typeCount++;
            }

        }

        final int groupCount = typeCount;

        //没合并过,直接抛出
        if(conversationList != null && (conversationList.size() == resConversationList.size())&&typeCount == 0){
            // Fast path: every conversation already had a view map and none needs recomposing.
            // Example: 3 conversations in, 3 in resConversationList, 0 non-empty groups.
            subscriber.onNext(resConversationList);
            subscriber.onCompleted();
            return;
        }

        // Otherwise the original list goes downstream first, ahead of every composed batch, so the
        // subscriber has it while the groups are still composing.
        if(conversationList != null && conversationList.size() > 0){
            subscriber.onNext(conversationList);
        }

        // Reached when the sizes differ but no group needs work. That happens with a null entry,
        // or with a conversation that has no view map and whose type is unlisted or filtered out.
        if(typeCount == 0){
            subscriber.onCompleted();
            return;
        }


        // The counter tracks finished groups across threads. The merged list collects every
        // composed batch so it can be saved once all groups finish.
        final AtomicInteger mAtomicInteger = new AtomicInteger(0);
        final List<Conversation> mergeConversationList = Collections.synchronizedList(new ArrayList<Conversation>());

        Subscriber<List<Conversation>> merageSubscriber = new Subscriber<List<Conversation>>() {
            @Override
            public void onCompleted() {
                int increasedCount = mAtomicInteger.addAndGet(1);
                // Only the call that brings the count to exactly groupCount triggers
                // doOnCompleted.
                if(increasedCount == groupCount){
                    doOnCompleted(increasedCount,subscriber,mergeConversationList);
                }


            }

            @Override
            public void onError(Throwable e) {


                // An error counts the same as a completion, so a failing group still lets the
                // downstream subscriber complete.
                int increasedCount = mAtomicInteger.addAndGet(1);
                MessageLog.e("conversationViewMapUpdate","merageSubscriber is error " +  e);
                if(increasedCount == groupCount){
                    doOnCompleted(increasedCount,subscriber,mergeConversationList);
                }



            }

            @Override
            public void onNext(List<Conversation> cs) {

                synchronized (mLock){

                    // Null and empty batches are dropped. Each non-empty batch is both kept for
                    // saving and forwarded downstream as it arrives.
                    if(cs != null && cs.size() > 0){
                        mergeConversationList.addAll(cs);
                        subscriber.onNext(cs);
                    }

                }

            }
        };

        Iterator<Map.Entry<String, List<Conversation>>> iterator2 = typeConversationMap.entrySet().iterator();
        while(iterator2.hasNext()){

            Map.Entry<String, List<Conversation>> entry = iterator2.next();
            // Each non-empty group is composed separately, with its map key used as the identifier
            // type.
            if(entry.getValue().size() > 0){

                //需要泄漏
                dealConversationLeakViewMap(entry.getValue(),merageSubscriber,entry.getKey());


            }
        }

    }

    private void doOnCompleted(int increasedCount, Subscriber<? super List<Conversation>> subscriber, List<Conversation> mergeConversationList){
        // Called once every non-empty group of the call has reported. Example: with two groups, the
        // second completion or error triggers it.
        if(increasedCount > 0){
            MessageLog.e("conversationViewMapUpdate"," list all complete ");
            subscriber.onCompleted();
            // Saving happens after downstream completion, and it is skipped when the service
            // lookup returned null.
            if(conversationViewMapService != null){
                conversationViewMapService.addConversationViewMap(convertConversationViewMapList(mergeConversationList));
            }
        }
    }

    /**
     * A conversation with a non-empty view map always goes to resConversationList. It also joins
     * its type's group when checkViewMapVersion returns true, after its last-message info is
     * removed. A conversation without a view map joins its type's group unless
     * isFilterConversation excludes it. Types missing from mSupportTypeList are never grouped, and
     * null entries are skipped.
     */
    private Map<String , List<Conversation>> dealConversation(List<Conversation> conversationList,List<Conversation> resConversationList){
        Map<String , List<Conversation>> typeConversationMap = null;
        if(mSupportTypeList == null){
            return null;
        }else{

            typeConversationMap = new HashMap<>();
            for(int index=0; index<mSupportTypeList.size(); index++){
                typeConversationMap.put(mSupportTypeList.get(index),new ArrayList<Conversation>());
            }

        }

        for(Conversation conversation: conversationList) {
            if (conversation == null){
                continue;
            }
            //去泄漏
            if(conversation.getViewMap() != null && conversation.getViewMap().size() != 0){
                Map<String, Object> viewMap = conversation.getViewMap();
                boolean ret = ViewMapConfigUtil.checkViewMapVersion(ValueUtil.getString(viewMap,"lastViewMapMessageId"), ValueUtil.getLong(viewMap,"lastViewMapMessageTime"), conversation);
                if (ret) {
                    //需要泄漏
                    ViewMapConfigUtil.removeViewMapLastMessageInfo(conversation);
                    List<Conversation> typeTempList = typeConversationMap.get(conversation.getIdentifierType());
                    if( typeTempList != null){
                        typeTempList.add(conversation);
                    }

                    if(Env.isDebug()){
                        MessageLog.e(ViewMapConfigUtil.TAG,"--need  compose " + conversation.getConvCode() + "--" + conversation.getConvContent().getConvName()  + " "+ conversation.getConvContent().getUnReadNumber());
                    }

                }

                resConversationList.add(conversation);
            }else{

                List<Conversation> typeTempList = typeConversationMap.get(conversation.getIdentifierType());
                if( typeTempList != null){
                    if(!ViewMapConfigUtil.isFilterConversation(conversation)){
                        typeTempList.add(conversation);
                    }

                }


            }

        }

        return typeConversationMap;


    }

    /**
     * Runs the view-stub config node on a new ChainScheduler. The node gets an IdentifierSupport
     * that keeps this node's identifier but reports the group's type, and needComposeData is set
     * to true. Its results flow into the merge subscriber.
     */
    private void dealConversationLeakViewMap(final List<Conversation> conversationList, final Subscriber<List<Conversation>> subscriber, final String type){
        AbstractChainExecutor.ChainScheduler chainScheduler = new AbstractChainExecutor.ChainScheduler();
        chainScheduler.run(new BaseRunnable() {
            @Override
            public void execute() {

                IdentifierSupport typeIdentifierSupport = new IdentifierSupport() {
                    @Override
                    public String getIdentifier() {
                        return identifierSupport.getIdentifier();
                    }

                    @Override
                    public String getType() {
                        return type;
                    }
                };
                ConversationViewStubConfigNode node = new ConversationViewStubConfigNode(typeIdentifierSupport);
                Map<String, Object> callParam = new HashMap<>();
                callParam.put("needComposeData", true);
                node.handle(conversationList,callParam,subscriber);

            }
        });
    }


    /**
     * Keeps the first conversation for each conversation code string and drops nulls and
     * conversations without a code. It then converts each one and leaves out null results.
     * Example: codes A, B, A give view maps for the first A and for B.
     */
    private List<ConversationViewMap> convertConversationViewMapList(List<Conversation> conversationList) {


        List<Conversation> uniqueConversationList = new ArrayList<>();
        Set<String> dataSet = new HashSet<>();
        for(Conversation conversation:conversationList){
            //取出重复的
            if(conversation != null && conversation.getConvCode() != null){
                if(dataSet.add(conversation.getConvCode().getCode())){
                    uniqueConversationList.add(conversation);
                }
            }

        }
        List<ConversationViewMap> conversationViewMaps = new ArrayList<>();
        ConversationViewMap conversationViewMap = null;
        for (Conversation conversation : uniqueConversationList) {
            conversationViewMap = ViewMapConfigUtil.convertConversationViewMap(conversation);
            if(conversationViewMap != null){
                conversationViewMaps.add(conversationViewMap);
            }

        }
        return conversationViewMaps;
    }

}
