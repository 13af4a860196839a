/*
 * Rewrites the "imba" message list according to a JSON rule set read from Orange config. The rules
 * fold duplicate messages together, collapse messages that share a topic, and pin time-limited
 * messages at fixed distances from the end of the list. Before the provider handles new data,
 * hookBeforeDataHandle overlays the incoming messages onto a copy of the displayed list, sorts it
 * with the provider's comparator and applies each rule in config order. Messages that drop out of
 * the view are handed back to the provider for removal. Messages picked for positioning wait in
 * messageToMove until hookAfterDataHandle inserts them, so the two hooks must run in that order.
 * Most removed messages are kept on a surviving message under the view map key "messageList".
 */
package com.taobao.message.mp_data_provider_ext.message.message_merge;

import android.databinding.ObservableList;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.mp_data_provider_ext.MessageDataProvider;
import com.taobao.message.platform.dataprovider.list_data_provider.CallContext;
import com.taobao.message.platform.dataprovider.list_data_provider.IDataProviderHook;
import com.taobao.message.platform.dataprovider.list_data_provider.ListDataProvider;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * Keeps per-instance state: the provider it reads, the parsed config, and the messages waiting to
 * be positioned between the two hooks.
 */
public class MessageMergeHook implements IDataProviderHook<Message> {

    /**
     * Values of a rule's "scope" field. Any other value, or a missing one, makes shouldOperate
     * return false, so the rule does nothing.
     */
    private static final String SCOPE_ALL = "ALL";
    private static final String SCOPE_SPECIFIC = "SPECIFIC";
    /**
     * Each of these is both a rule's "tag" in the config and the "tag" value in a message's ext
     * info, which selects the messages that rule acts on.
     */
    private static final String REPLACE = "REPLACE";
    private static final String MERGE = "MERGE";
    private static final String POSITION = "POSITION";

    /**
     * Filled by handleMerge from POSITION rules and consumed by hookAfterDataHandle. handleMerge
     * clears it at the start of each run.
     */
    private List<Message> messageToMove = new ArrayList<>();

    private ListDataProvider mProvider;
    /**
     * When set, every method here forwards its call to it, passing its own signature string and
     * arguments, and returns that result instead of running its own body.
     */
    public transient static volatile IpChange $ipChange;
    /**
     * May be null, in which case hookBeforeDataHandle passes data through unchanged.
     */
    private JSONObject msgJSONConfig = null;
    /**
     * Only the value "imba" enables any rule processing.
     */
    private String mType = "";

    public MessageMergeHook(String mType, MessageDataProvider provider) {
        // The config is read once here, so later config changes do not reach an existing hook
        // instance.
        msgJSONConfig = JSON.parseObject(OrangeConfig.getInstance().getConfig("mpm_business_switch", "messageListConfig", ""));
        this.mType = mType;
        mProvider = provider;
    }

    @Override
    public List<Message> hookBeforeDataHandle(List<Message> data, CallContext context) {
        if($ipChange != null) {
            return (List<Message>) $ipChange.ipc$dispatch("hookBeforeDataHandle.(Ljava/util/List;Lcom/taobao/message/platform/dataprovider/list_data_provider/CallContext;)Ljava/util/List;", new Object[]{this, data, context});
        } else {
            // The expected config shape is an object whose key "0" holds an object with an "imba"
            // array of rule objects. Each rule has "tag", "scope" and, for SPECIFIC scope,
            // "targets".
            if(data != null && !data.isEmpty() && msgJSONConfig != null && "imba".equals(mType) && msgJSONConfig.getJSONObject("0") != null && msgJSONConfig.getJSONObject("0").getJSONArray("imba") != null) {
                // handleMerge returns the whole rebuilt list (displayed messages plus incoming
                // ones after the rules), not just the new batch.
                data = handleMerge(msgJSONConfig.getJSONObject("0").getJSONArray("imba"), data,mProvider);
            }
            return data;
        }
    }

    @Override
    public List<Message> hookAfterDataHandle(ListDataProvider listDataProvider) {

        if($ipChange != null){
            return (List<Message>) $ipChange.ipc$dispatch("hookAfterDataHandle.(Lcom/taobao/message/platform/dataprovider/list_data_provider/ListDataProvider;)Ljava/util/List;", new Object[]{this,listDataProvider});
        }

        // Nothing is waiting to be positioned. This method returns null on every path and works
        // only through mProvider.
        if(messageToMove.isEmpty()){
            return null;
        }
        // Deduplicating first leaves at most one message per tagValue string before they are
        // ordered and inserted.
        filterSamePositionMessage(messageToMove);

        // Ascending order places smaller distances first, so each later insert is computed against
        // the list grown by the earlier ones.
        Collections.sort(messageToMove, new Comparator<Message>() {

            @Override
            public int compare(Message o1, Message o2) {
                // A tagValue that is not a decimal integer string sorts last.
                int a = parseTagValueForSort(o1);
                int b = parseTagValueForSort(o2);
                // The comparator uses comparisons instead of a - b, because subtracting from the
                // Integer.MAX_VALUE sentinel could overflow.
                return a < b ? -1 : a == b ? 0 : 1;
            }
        });
        for (int i = 0; i < messageToMove.size(); i ++) {
            Message message = messageToMove.get(i);

                try {
                    // A message already present in the displayed list, by equals, is not inserted
                    // again.
                    if (!mProvider.getObservableList().contains(message)) {
                        int index = Integer.parseInt((String) message.getExtInfo().get("tagValue"));
                        if (index < mProvider.getObservableList().size()) {
                            // tagValue counts positions from the end. With 10 items and tagValue
                            // 3, the message goes to index 7, and tagValue 0 appends it at index
                            // 10.
                            mProvider.addDataByIndex(message, mProvider.getObservableList().size() - index);
                        } else {
                            // A distance at or past the list size puts the message at the very
                            // top.
                            mProvider.addDataByIndex(message, 0);
                        }
                    }
                } catch (Exception e){
                    // A non-numeric or missing tagValue, or a failure while inserting, falls back
                    // to index 0.
                    mProvider.addDataByIndex(message, 0);
                }


        }
        return null;
    }

    /**
     * Sort key for positioning. A tagValue that is missing, not a String, or not a decimal integer
     * becomes Integer.MAX_VALUE.
     */
    private int parseTagValueForSort(Message message) {
        try {
            return Integer.parseInt((String) message.getExtInfo().get("tagValue"));
        } catch (Exception e) {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public void onStart() {
        // Apart from the dispatch, start and stop have no behaviour here.
        if($ipChange != null){
            $ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
        }
    }

    @Override
    public void onStop() {
        if($ipChange != null){
            $ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
        }
    }

    private List<Message> handleMerge(JSONArray jsonArray, List<Message> data, ListDataProvider listDataProvider) {
        if($ipChange != null){
            return  (List<Message>) $ipChange.ipc$dispatch("handleMerge.(Lcom/alibaba/fastjson/JSONArray;Ljava/util/List;Lcom/taobao/message/platform/dataprovider/list_data_provider/ListDataProvider;)Ljava/util/List;", new Object[]{this,jsonArray, data, listDataProvider});
        }

        if(data == null || data.isEmpty()) {
            return data;
        }
        ObservableList<Message> observableList = listDataProvider.getObservableList();
        // Working on a copy keeps the provider's observable list unchanged until the provider
        // applies the returned data.
        List<Message> preHandleData = new ArrayList(observableList);

        for(Message message : data) {
            // Matching relies on Message.equals. An incoming message replaces its displayed twin
            // in the same slot.
            if(preHandleData.contains(message)) {
                int index = preHandleData.indexOf(message);
                Message tempMessage = preHandleData.get(index);
                // The "messageList" folded into the old instance moves to the new one, so
                // re-delivered messages keep what they absorbed earlier.
                if(tempMessage.getViewMap().get("messageList") != null) {
                    message.getViewMap().put("messageList", tempMessage.getViewMap().get("messageList"));
                }
                preHandleData.set(index, message);
            } else {
                preHandleData.add(message);
            }
        }

        // The rule methods walk this order from the end backwards, so the element nearest the end
        // is the one that survives a collision.
        Collections.sort(preHandleData, listDataProvider.getComparator());
        messageToMove.clear();
        // Rules run in array order on the same list, so messages removed by an earlier rule are
        // invisible to later ones.
        for (int i = 0; i < jsonArray.size(); i ++) {
            JSONObject msgConfig = (JSONObject) jsonArray.get(i);

            if(msgConfig.getString("tag") != null && msgConfig.getString("tag").equals(REPLACE)) {//消息去重
                replace(msgConfig, preHandleData);
            } else if(msgConfig.getString("tag") != null && msgConfig.getString("tag").equals(MERGE)){//消息合并
                merge(msgConfig, preHandleData);
            } else if (msgConfig.getString("tag") != null && msgConfig.getString("tag").equals(POSITION)){//消息定位
                // POSITION rules pull their messages out of preHandleData. They come back only
                // through hookAfterDataHandle.
                List<Message> messages = position(msgConfig, preHandleData);
                messageToMove.addAll(messages);
            }
        }

        // Anything displayed but absent from the result counts as deleted. This covers folded
        // messages and displayed messages pulled out for positioning.
        List<Message> messages = findDeleteMessage(preHandleData);
        if(listDataProvider instanceof MessageDataProvider) {
            // 将这些被删除的消息，从db/mem中删除
            if(!messages.isEmpty()) {
                ((MessageDataProvider)listDataProvider).removeMsgDataInThread(messages);
            }
        }

        return preHandleData;
    }

    private List<Message> findDeleteMessage(List<Message> cached) {
        if($ipChange != null){
            return (List<Message>) $ipChange.ipc$dispatch("findDeleteMessage.(Ljava/util/List;)Ljava/util/List;", new Object[]{this,cached});
        }
        // A null list or a null cached argument yields an empty list, so nothing is deleted.
        ObservableList<Message> observableList = mProvider.getObservableList();
        if(observableList == null){
            return new ArrayList<>();
        }
        if(cached == null){
            return new ArrayList<>();
        }
        List<Message> deleteMessages = new ArrayList<>();
        // The HashSet makes each lookup constant time but depends on Message's hashCode agreeing
        // with equals.
        Set<Message> copySet = new HashSet<>(cached);
        for (Message message : observableList){
            if(!copySet.contains(message)){
                deleteMessages.add(message);
            }
        }
        return deleteMessages;
    }

    private void addAndFilterSame(List<Message> msgList, List<Message> addList) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("addAndFilterSame.(Ljava/util/List;Ljava/util/List;)V", new Object[]{this,msgList,addList});
            return;
        }
        // Each item is checked against msgList as it grows, so duplicates inside addList are also
        // added only once.
        if(addList != null && !addList.isEmpty()) {
            for(int i = 0; i < addList.size(); i ++) {
                if(!msgList.contains(addList.get(i))) {
                    msgList.add(addList.get(i));
                }
            }
        }

    }

    private void addMessageDeletedToExt(Message messageLeft, Message deleteMessage) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("addMessageDeletedToExt.(Lcom/taobao/message/service/inter/message/model/Message;Lcom/taobao/message/service/inter/message/model/Message;)V", new Object[]{this,messageLeft, deleteMessage});
            return;
        }

        // The survivor already holds folded messages. The new one and everything it had absorbed
        // are appended without duplicates, which keeps folding transitive.
        if(messageLeft.getViewMap().get("messageList") != null) {
            List<Message> temp = Arrays.asList(deleteMessage);
            addAndFilterSame((List<Message>) messageLeft.getViewMap().get("messageList"), temp);
            if (deleteMessage.getViewMap().get("messageList") != null) {
                addAndFilterSame((List<Message>) messageLeft.getViewMap().get("messageList"), (List<Message>) deleteMessage.getViewMap().get("messageList"));
            }
        } else {
            // On the first fold a new list starts with the deleted message followed by its own
            // folded messages. This branch does no duplicate check.
            List<Message> msgList = new ArrayList<>();
            msgList.add(deleteMessage);
            if(deleteMessage.getViewMap().get("messageList") != null){
                msgList.addAll((List<Message>)deleteMessage.getViewMap().get("messageList"));
            }
            messageLeft.getViewMap().put("messageList", msgList);
        }
    }

    private void replaceMessage(List<Message> originMessageList) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("replaceMessage.(Ljava/util/List;)V", new Object[]{this,originMessageList});
            return;
        }

        // Maps each REPLACE tagValue to the first message seen for it walking backwards, which
        // becomes the keeper.
        Map<String, Message> replaceMessageMap = new HashMap<>();
        ListIterator<Message> messageListIterator = originMessageList.listIterator();
        // Moves the iterator to the end so the walk runs backwards. remove() then drops the
        // element just returned by previous().
        while (messageListIterator.hasNext()) {
            messageListIterator.next();
        }

        while (messageListIterator.hasPrevious()) {
            Message message = messageListIterator.previous();
            // A message takes part only if its ext info tag equals REPLACE and its tagValue is
            // non-empty. All other messages are left untouched.
            if (message.getExtInfo() != null && message.getExtInfo().get("tag") != null
                    && REPLACE.equals(message.getExtInfo().get("tag")) && message.getExtInfo().get("tagValue") != null) {
                String tagValue = (String) message.getExtInfo().get("tagValue");
                if (!TextUtils.isEmpty(tagValue)) {
                    if (replaceMessageMap.get(tagValue) != null) {
                        // A later-found message with the same tagValue is folded into the keeper
                        // and removed from the list.
                        addMessageDeletedToExt(replaceMessageMap.get(tagValue), message);
                        messageListIterator.remove();
                        continue;
                    }
                    replaceMessageMap.put(tagValue, message);
                }
            }
        }
    }

    private void replace(JSONObject msgConfig, List<Message> data) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("replace.(Lcom/alibaba/fastjson/JSONObject;Ljava/util/List;)V", new Object[]{this,msgConfig, data});
            return;
        }

        // shouldOperate decides scope. replaceMessage edits data in place, so nothing is returned.
        if(shouldOperate(msgConfig, data)) {
            replaceMessage(data);
        }
    }

    private void mergeMessage(List<Message> originMessageList) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("mergeMessage.(Ljava/util/List;)V", new Object[]{this, originMessageList});
            return;
        }

        // Keeper per mergeTopic, and how many messages of that topic have been seen so far in the
        // backward walk.
        Map<String, Message> mergeMessageMap = new HashMap<>();
        Map<String, Integer> mergeMessageTopMap = new HashMap<>();
        ListIterator<Message> messageListIterator = originMessageList.listIterator();
        while (messageListIterator.hasNext()) {
            messageListIterator.next();
        }

        while (messageListIterator.hasPrevious()) {
            Message message = messageListIterator.previous();

            if (message.getExtInfo() != null && message.getExtInfo().get("tag") != null
                    && message.getExtInfo().get("tag").equals(MERGE) && message.getExtInfo().get("mergeDataObject") != null) {
                JSONObject mergeData = null;
                try {
                    // Unparsable merge data becomes an empty object. Its mergeTopic is then null,
                    // so the message is skipped.
                    mergeData = JSON.parseObject((String) message.getExtInfo().get("mergeDataObject"));
                } catch (Exception e) {
                    e.printStackTrace();
                    mergeData = new JSONObject();
                }

                String mergeTopic = (String) mergeData.get("mergeTopic");
                if (!TextUtils.isEmpty(mergeTopic)) {
                    if (mergeMessageMap.get(mergeTopic) != null) {
                        // Each older message's own mergeLevel decides its fate, defaulting to 0
                        // when absent. Levels outside -1 to 2 leave the message in place.
                        int level = 0;
                        if (mergeData.get("mergeLevel") != null) {
                            level = mergeData.getInteger("mergeLevel");
                        }

                        // Level -1 folds the message into the keeper and removes it.
                        if(level == -1) {
                            addMessageDeletedToExt(mergeMessageMap.get(mergeTopic), message);
                            messageListIterator.remove();
                        } else if(level == 0) {
                            // Level 0 keeps the message visible and does not count it.
                            continue;
                        } else if(level == 1) {
                            // Level 1 removes the message without folding, so it is not recorded
                            // on the keeper's "messageList".
                            messageListIterator.remove();
                        } else if(level == 2) {
                            // Only level 2 messages add to the count. With five same-topic level 2
                            // messages, counts run 1 to 5: the 4th becomes the keeper and the 5th
                            // folds into it, leaving four visible.
                            int count = mergeMessageTopMap.get(mergeTopic) + 1;
                            mergeMessageTopMap.put(mergeTopic, count);
                            if(count == 4) {
                                mergeMessageMap.put(mergeTopic, message);
                            } else if(count > 4) {
                                addMessageDeletedToExt(mergeMessageMap.get(mergeTopic), message);
                                messageListIterator.remove();
                            }
                        }
                    } else {
                        // The newest message of a topic becomes its first keeper with a count of
                        // 1, so the lookup above always finds a count.
                        mergeMessageMap.put(mergeTopic, message);
                        mergeMessageTopMap.put(mergeTopic, 1);
                    }
                }
            }
        }
    }

    /**
     * 消息合并
     * 按mergeTopic合并消息，从最新的消息开始处理，老消息的处理方式由mergeLevel决定
     * @param msgConfig
     * @param data
     */
    private void merge(JSONObject msgConfig, List<Message> data) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("merge.(Lcom/alibaba/fastjson/JSONObject;Ljava/util/List;)V", new Object[]{this,msgConfig, data});
            return;
        }
        if(shouldOperate(msgConfig, data)) {
            mergeMessage(data);
        }
    }

    private boolean isValidTime(Map<String, Object> extInfo){
        if($ipChange != null){
           return (boolean) $ipChange.ipc$dispatch("isValidTime.(Ljava/util/Map;)Z", new Object[]{this,extInfo});
        }

        // Both bounds are parsed as decimal longs. A non-numeric value throws
        // NumberFormatException to the caller, and a missing one throws as well.
        long startTime = Long.parseLong((String)extInfo.get("MSG_START_TIME"));
        long endTime = Long.parseLong((String)extInfo.get("MSG_END_TIME"));
        long currentTimeStamp = TimeStamp.getCurrentTimeStamp();
        // Both ends of the window are exclusive: a message is valid only strictly after start and
        // strictly before end.
        if(startTime < currentTimeStamp && currentTimeStamp < endTime) {
            return true;
        }
        return false;
    }

    private void filterSamePositionMessage(List<Message> list) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("filterSamePositionMessage.(Ljava/util/List;)V", new Object[]{this,list});
            return;
        }
        // Messages here come from placeMessage, which already required non-null ext info and
        // tagValue.
        ListIterator<Message> messageListIterator = list.listIterator();
        while (messageListIterator.hasNext()) {
            messageListIterator.next();
        }
        Map<String, Message> messageMap = new HashMap<>();
        while (messageListIterator.hasPrevious()) {
            Message message = messageListIterator.previous();
            String position = (String)message.getExtInfo().get("tagValue");
            // Keys are the raw tagValue strings, so "3" and "03" count as different positions. The
            // copy nearest the end is kept and earlier copies fold into it.
            if (messageMap.keySet().contains(position)) {
                addMessageDeletedToExt(messageMap.get(position), message);
                messageListIterator.remove();
            } else {
                messageMap.put(position,message);
            }
        }
    }

    private List<Message> placeMessage(List<Message> originMessageList) {
        if($ipChange != null){
            return (List<Message>) $ipChange.ipc$dispatch("placeMessage.(Ljava/util/List;)Ljava/util/List;", new Object[]{this,originMessageList});
        }
        List<Message> sortMessageList = new ArrayList<>();
        Iterator<Message> it = originMessageList.iterator();
        List<Message> deleteMesages = new ArrayList<>();
        // Only POSITION messages that carry both time fields are examined. Everything else stays
        // in the list.
        while (it.hasNext()) {
            Message message = it.next();
            if(message.getExtInfo() != null && message.getExtInfo().get("tag") != null
                    && message.getExtInfo().get("tag").equals(POSITION)
                    &&  message.getExtInfo().get("MSG_START_TIME") != null
                    && message.getExtInfo().get("MSG_END_TIME") != null){
                if(isValidTime(message.getExtInfo())) {
                    // A message inside its time window but without a tagValue stays in the list
                    // where it is.
                    if (message.getExtInfo().get("tagValue") != null) {
                        sortMessageList.add(message);
                        it.remove();
                    }
                } else {
                    // A message outside its time window is taken out of the list for good.
                    deleteMesages.add(message);
                    it.remove();
                }
            }
        }

        // Expired messages fold into the first message still in the list, or, if the list is now
        // empty, into the first positioned one. With neither available they are dropped.
        if(originMessageList != null && originMessageList.size() > 0) {
            Message mainMessage = originMessageList.get(0);
            for(Message msg : deleteMesages){
                addMessageDeletedToExt(mainMessage, msg);
            }
        } else if(sortMessageList != null && sortMessageList.size() > 0){
            Message mainMessage = sortMessageList.get(0);
            for(Message msg : deleteMesages){
                addMessageDeletedToExt(mainMessage, msg);
            }
        }
        return sortMessageList;

    }

    private List<Message> position(JSONObject msgConfig, List<Message> data) {
        if($ipChange != null){
           return (List<Message>) $ipChange.ipc$dispatch("position.(Lcom/alibaba/fastjson/JSONObject;Ljava/util/List;)Ljava/util/List;", new Object[]{this,msgConfig, data});
        }
        if(shouldOperate(msgConfig, data)) {
            return placeMessage(data);
        }
        // An out-of-scope rule positions nothing, and the list keeps its POSITION messages.
        return new ArrayList<>();
    }

    private boolean shouldOperate(JSONObject msgConfig, List<Message> data) {
        if($ipChange != null){
            return (boolean)$ipChange.ipc$dispatch("shouldOperate.(Lcom/alibaba/fastjson/JSONObject;Ljava/util/List;)Z", new Object[]{this, msgConfig, data});
        }

        boolean result = false;
        // An empty list never qualifies, and neither does a scope value other than the two
        // constants.
        if(data == null || data.isEmpty()){
            return result;
        }
        if(SCOPE_ALL.equals(msgConfig.getString("scope"))) {
            return true;
        } else if(SCOPE_SPECIFIC.equals(msgConfig.getString("scope"))) {
            JSONArray targets = msgConfig.getJSONArray("targets");
            for(int k = 0; k < targets.size(); k ++) {
                // Only the first message's conversation target id is compared against the
                // "targets" entries.
                if(targets.getString(k).equals(data.get(0).getConversationIdentifier().getTarget().getTargetId())) {
                    return true;
                }
            }
            return result;
        } else {
            return result;
        }
    }

}
