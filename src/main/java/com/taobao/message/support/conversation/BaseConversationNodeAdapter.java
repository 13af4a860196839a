/*
 * Turns message SDK Conversation objects into tree node data and runs conversation tasks on them.
 * getData flattens a Conversation into one map with dotted keys and keeps the original object
 * under "__ref", which build later returns as is. customTask sends numeric task types to RxJava
 * pipelines. Most of them find the target ContentNode through Task2NodeTransformer, using the tree
 * id and node id in the task's data, and then call the conversation service that subclasses supply
 * through getService. Subclasses must also provide executeFollow.
 */
package com.taobao.message.support.conversation;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.datasdk.facade.inter.IConversationServiceFacade;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.support.conversation.task.FollowData;
import com.taobao.message.support.conversation.task.RemindData;
import com.taobao.message.support.conversation.task.StickData;
import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.core.NodeAdapter;
import com.taobao.message.tree.core.Tree;
import com.taobao.message.tree.core.TreeManager;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.task.BaseTreeData;
import com.taobao.message.tree.task.Task;
import com.taobao.message.tree.task.exception.CommonException;
import com.taobao.message.tree.task.exception.NotFindNodeException;
import com.taobao.message.tree.util.BaseMutilUserObject;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationContent;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationUpdateWithCCode;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageSummary;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.media.Mapper;

/**
 * Node adapter for conversation trees. The identifier passed to the constructor is also the key
 * used to look up the TreeManager whose trees the tasks search, so each adapter instance only sees
 * the trees registered under its own identifier.
 */
public abstract class BaseConversationNodeAdapter extends BaseMutilUserObject implements NodeAdapter {

    private static final String TAG = "BaseConversationNodeAdapter";
    public BaseConversationNodeAdapter(String identifier){
        super(identifier);

    }
    /**
     * Prefixes that build the dotted keys of the flattened map. For example, a summary content
     * field becomes "content.msgSummary.content", and an ext entry "a" becomes "ext.a".
     */
    private static final String KEY_CONTENT = "content.";
    private static final String KEY_CONTENT_SUMMARY = KEY_CONTENT + "msgSummary.";
    private static final String KEY_VIEWMAP = "viewMap.";
    private static final String KEY_LOCAL_EXT = "localExt.";
    private static final String KEY_EXT = "ext.";

    /**
     * Returns null when the node holds no object. Otherwise it builds a new map on each call and
     * fills it in a fixed order: top-level fields first, then content fields and summary fields
     * (each only when present), and last the ext, localExt and viewMap entries. Because every key
     * goes through putKV or processMap, a field that is null has no entry at all rather than a
     * null value.
     */
    @Override
    public Map<String, Object> getData(ContentNode node) {
        Conversation rawData = (Conversation)node.getObject();
        if(rawData == null){
            return null;
        }

        Map<String, Object> data = new HashMap<>();
        // The raw Conversation is stored whole so that build can hand back the same instance from
        // this map.
        putKV(data, "__ref", rawData);
        putKV(data, "ccode", rawData.getConversationCode());
        putKV(data, "identifierType", rawData.getChannelType());
        putKV(data, "status", rawData.getStatus());
        putKV(data, "bizType", rawData.getConversationIdentifier().getBizType());
        putKV(data, "modifyTime", rawData.getModifyTime());
        putKV(data, "targetId", rawData.getConversationIdentifier().getTarget().getTargetId());
        putKV(data, "targetType", rawData.getConversationIdentifier().getTarget().getTargetType());
        putKV(data, "entityType", rawData.getConversationIdentifier().getEntityType());
        putKV(data, "remindType", rawData.getRemindType());
        putKV(data, "position", rawData.getPosition());
        putKV(data, "orderTime", rawData.getOrderTime());
        // Content keys are written only when the conversation has content, and summary keys only
        // when it also has a last message summary.
        ConversationContent content = rawData.getConversationContent();
        if(content != null){
            putKV(data, KEY_CONTENT + "convName", content.getConversationName());
            putKV(data, KEY_CONTENT + "nonReadcount", content.getUnReadNumber());
            putKV(data, KEY_CONTENT + "offsetTime", content.getReadOffsetTime());
            putKV(data, KEY_CONTENT + "draft", content.getDraft());
            MessageSummary summary = content.getLastMessageSummary();
            if(summary != null){
                putKV(data, KEY_CONTENT_SUMMARY + "content", summary.getContent());
                putKV(data, KEY_CONTENT_SUMMARY + "messageTime", summary.getSendTime());
                putKV(data, KEY_CONTENT_SUMMARY + "status", summary.getStatus());
                // Stores the raw summary status under "status" and again under "sendStatus" after
                // mapping it to the legacy code.
                putKV(data, KEY_CONTENT_SUMMARY + "sendStatus", convertMessageSendStatusToOld(summary.getStatus()));
                putKV(data, KEY_CONTENT_SUMMARY + "readStatus", summary.getSelfStatus());
                putKV(data, KEY_CONTENT_SUMMARY + "msgType", summary.getMsgType());
                if(summary.getCode() != null){
                    putKV(data, KEY_CONTENT_SUMMARY + "code.messageId", summary.getCode().getMessageId());
                    putKV(data, KEY_CONTENT_SUMMARY + "code.clientId", summary.getCode().getClientId());
                }

                // The at-me message code and the at-all flag sit inside the summary check, so a
                // conversation with content but no last summary carries neither key.
                if(content.getLastAtMeMessageCode() != null) {
                    putKV(data, KEY_CONTENT_SUMMARY + "atMsgCode.messageId", content.getLastAtMeMessageCode().getMessageId());
                    putKV(data, KEY_CONTENT_SUMMARY + "atMsgCode.clientId", content.getLastAtMeMessageCode().getClientId());
                }
                putKV(data, KEY_CONTENT_SUMMARY + "isAtAllMessage", content.getAtMessageType());
                if(summary.getSender() != null){
                    putKV(data, KEY_CONTENT_SUMMARY + "senderTarget.targetId", summary.getSender().getTargetId());
                    putKV(data, KEY_CONTENT_SUMMARY + "senderTarget.type", summary.getSender().getTargetType());
                }
            }
        }
        // The three extension maps use different prefixes, so keys from ext, localExt and viewMap
        // cannot overwrite one another.
        processMap(rawData.getExt(), data, KEY_EXT);
        processMap(rawData.getLocalExt(), data, KEY_LOCAL_EXT);
        processMap(rawData.getViewMap(), data, KEY_VIEWMAP);
        return data;
    }

    /**
     * Skips the entry when either the key or the value is null, which keeps null values out of the
     * result map.
     */
    private void putKV(Map<String, Object> map,String key, Object value){
        if(key != null && value != null){
            map.put(key, value);
        }
    }

    /**
     * Copies wrapper-number, Character, String and Boolean values directly under prefix plus key.
     * Any other value that is not a List is serialized to JSON with fastjson, parsed back as a
     * JSONObject and flattened by allProps. For example, with prefix "ext." the entry "shop" =
     * {name:"x", info:{lv:2}} yields "ext.shop.name" and "ext.shop.info.lv". Null or empty source
     * maps add nothing.
     */
    private void processMap(Map<String, Object> src, Map<String, Object> targetMap, String prefix){
        if(src != null && !src.isEmpty()){
            Iterator<Map.Entry<String, Object>> iterator = src.entrySet().iterator();
            while(iterator.hasNext()){
                Map.Entry<String, Object> entry = iterator.next();
                Object o = entry.getValue();
                if(o instanceof Integer
                        || o instanceof Short
                        || o instanceof Long
                        || o instanceof Float
                        || o instanceof Double
                        || o instanceof Character
                        || o instanceof String
                        || o instanceof Boolean){
                    targetMap.put(prefix + entry.getKey(), o);
                }else{
                    // List values are dropped entirely and produce no keys.
                    if(!(o instanceof List)){
                        String json = JSON.toJSONString(o);
                        JSONObject jsonObject = null;
                        // Parsing can fail when the serialized value is not a JSON object. The
                        // failure is logged with the entry key, and that entry is skipped while
                        // the loop continues.
                        try {
                            jsonObject = JSON.parseObject(json);
                        }catch (Exception e){
                            MessageLog.e(TAG, "processMap|"
                                    + entry.getKey()
                                    + "|"
                                    + e.toString());
                        }
                        if(jsonObject != null){
                            allProps(jsonObject, targetMap, prefix + entry.getKey() + ".");
                        }
                    }

                }
            }
        }
    }

    /**
     * Walks the JSON object recursively and appends each key plus "." to the prefix at every
     * nested level. Only non-object values become entries, so a nested empty object adds no keys.
     * Arrays and all other values are stored as they are under the full dotted key.
     */
    private void allProps(JSONObject json,Map<String, Object> targetMap, String prefix){
        Iterator<Map.Entry<String, Object>> iterator = json.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<String, Object> entry = iterator.next();
            Object o = entry.getValue();
            if(o instanceof JSONObject){
                JSONObject jsonObject = json.getJSONObject(entry.getKey());
                if(jsonObject != null){
                    allProps(jsonObject, targetMap, prefix + entry.getKey() + ".");
                }
            }else{
                targetMap.put(prefix + entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Reverses getData only through the stored "__ref" object. A null or empty map gives null, and
     * so does a map that has no "__ref" entry. The other flattened fields are ignored.
     */
    @Override
    public Conversation build(String identifier, Map<String, Object> data) {
        if(data == null || data.isEmpty()){
            return null;
        }
        Conversation conversation = (Conversation) data.get("__ref");
        return conversation;
    }

    /**
     * Returns null for every node.
     */
    @Override
    public Object createObject(ContentNode contentNode) {
        return null;
    }

    /**
     * Intentionally a no-op.
     */
    public static void setDataFlagV2(boolean flag) {
    }

    /**
     * Task type codes: 10001 marks the conversation read, 10002 deletes it, 10003 records the
     * enter time, 10004 sets stick, 10005 follows, and 10006 changes the remind setting. Any other
     * type gives an Observable that completes without emitting anything. The unchecked casts rely
     * on the caller's T matching the Boolean these pipelines emit.
     */
    @Override
    public <T> Observable<T> customTask(Task task) {
        if(task.getType() == 10002){
            return (Observable<T>) executeRemoveTask(task);
        }
        if(task.getType() == 10001){
            return (Observable<T>) executeReadTask(task);
        }
        if(task.getType() == 10003){
            return (Observable<T>) executeTryRecodeTime(task);
        }
        if(task.getType() == 10004){
            return (Observable<T>) executeStick(task);
        }
        if(task.getType() == 10005){
            return (Observable<T>) executeFollow(task);
        }
        if(task.getType() == 10006){
            return (Observable<T>) executeRemind(task);
        }
        return Observable.empty();
    }

    /**
     * Emits true whenever the node holds a Conversation, whether or not an update is sent, and
     * emits false otherwise. The update is only requested; the emitted value does not wait for the
     * service callback, and service errors are only logged.
     */
    public Observable<Boolean> executeTryRecodeTime(final Task<? extends BaseTreeData> data){
        return Observable
                .just(data)
                .compose(new Task2NodeTransformer())
                .map(new Mapper<ContentNode, Boolean>() {
                    @Override
                    public Boolean apply(ContentNode node) throws Exception {
                        boolean result = true;
                        if(node.getObject() instanceof Conversation) {
                            Conversation conversation = (Conversation)node.getObject();
                            // Reads the computed flag with a default of 0, so a node without
                            // "view.needRecodeTime" never triggers an update.
                            int needRecodeTime = ValueUtil.getInteger(node.getComputedMap(), "view.needRecodeTime", 0);
                            if(needRecodeTime > 0){
                                IConversationServiceFacade conversationService = getService();
                                // The delta has the shape {"localExt": {"lastEnterTime": now}}, so
                                // only that localExt field of the conversation with this code is
                                // changed.
                                Map<String, Object> delta = new HashMap<>();
                                Map<String, Object> localExt = new HashMap<>(2);
                                long now = TimeStamp.getCurrentTimeStamp();
                                localExt.put("lastEnterTime", now);
                                delta.put("localExt", localExt);
                                ConversationUpdateWithCCode conversationUpdate = new ConversationUpdateWithCCode();
                                conversationUpdate.setConversationCode(conversation.getConversationCode());
                                conversationUpdate.setDelta(delta);
                                conversationService.updateConversationByCcodes(Arrays.asList(conversationUpdate), null, new DataCallback<List<ConversationUpdateWithCCode>>() {
                                    @Override
                                    public void onData(List<ConversationUpdateWithCCode> data) {
                                    }

                                    @Override
                                    public void onComplete() {

                                    }

                                    @Override
                                    public void onError(String code, String info, Object o) {
                                        MessageLog.e(TAG, code + "|" + info + "|" + (o == null?"": o.toString()));
                                    }
                                });
                            }
                        }else{
                            result = false;
                        }

                        return result;
                    }
                });
    }

    /**
     * Subclasses must supply the follow pipeline for task type 10005.
     */
    public abstract Observable<Boolean> executeFollow(Task<FollowData> data);

    /**
     * Resolves the node, then wraps the asynchronous service call in Observable.create so the
     * callback drives the stream. Each non-null Boolean the service reports is emitted, service
     * completion completes the stream, and a service error becomes a CommonException. When the
     * node does not hold a Conversation, or the task carries no data, the stream completes with
     * nothing emitted.
     */
    public Observable<Boolean> executeRemind(Task<RemindData> data){
        return Observable
                .just(data)
                .compose(new Task2NodeTransformer())
                .flatMap(new Mapper<ContentNode, ObservableSource<Boolean>>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public ObservableSource<Boolean> apply(ContentNode contentNode) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                                if(contentNode.getObject() instanceof Conversation){
                                    if(data.getData() == null){
                                        emitter.onComplete();
                                        return;
                                    }
                                    Conversation conversation = (Conversation) contentNode.getObject();
                                    getService().modifyConversationRemindSwtByCcode(conversation.getConversationCode(), data.getData().getRemindType(), new DataCallback<Boolean>() {
                                        @Override
                                        public void onData(Boolean data) {
                                            if(data != null){
                                                emitter.onNext(data);
                                            }
                                        }

                                        @Override
                                        public void onComplete() {
                                            emitter.onComplete();
                                        }

                                        @Override
                                        public void onError(String code, String info, Object o) {
                                            CommonException exception = new CommonException(code, info, o);
                                            // The error is only delivered while the subscriber is
                                            // still attached. Any throwable raised while
                                            // delivering it is logged instead of being thrown back
                                            // into the service callback.
                                            if(null != emitter && !emitter.isDisposed()){
                                                try {
                                                    emitter.onError(exception);
                                                }catch (Throwable e){
                                                    MessageLog.e(TAG, e.toString());
                                                }
                                            }
                                        }
                                    });
                                }else{
                                    emitter.onComplete();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Sends position 1 when the task asks to stick the conversation and 0 when it asks to unstick
     * it. Both a node without a Conversation and a task without data complete the stream empty.
     * The callback handling is the same as in executeRemind.
     */
    public Observable<Boolean> executeStick(Task<StickData> data){
        return Observable
                .just(data)
                .compose(new Task2NodeTransformer())
                .flatMap(new Mapper<ContentNode, ObservableSource<Boolean>>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public ObservableSource<Boolean> apply(ContentNode contentNode) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                                if(contentNode.getObject() instanceof Conversation && data.getData() != null){
                                    Conversation conversation = (Conversation) contentNode.getObject();
                                    getService().modifyConversationPosition(conversation.getConversationCode(), data.getData().isStick() ? 1 : 0, new DataCallback<Boolean>() {
                                        @Override
                                        public void onData(Boolean data) {
                                            if(data != null){
                                                emitter.onNext(data);
                                            }
                                        }

                                        @Override
                                        public void onComplete() {
                                            emitter.onComplete();
                                        }

                                        @Override
                                        public void onError(String code, String info, Object o) {
                                            CommonException exception = new CommonException(code, info, o);
                                            if(null != emitter && !emitter.isDisposed()){
                                                try {
                                                    emitter.onError(exception);
                                                }catch (Throwable e){
                                                    MessageLog.e(TAG, e.toString());
                                                }
                                            }
                                        }
                                    });
                                }else{
                                    emitter.onComplete();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Emits true for every resolved node, including nodes that do not hold a Conversation. The
     * read request is sent with a null callback, so its outcome is never seen by this stream.
     */
    public Observable<Boolean> executeReadTask(Task<? extends BaseTreeData> data){
        return Observable
                .just(data)
                .compose(new Task2NodeTransformer())
                .map(new Mapper<ContentNode, Boolean>() {
                    @Override
                    public Boolean apply(ContentNode contentNode) throws Exception {
                        if(contentNode.getObject() instanceof Conversation) {
                            Conversation conversation = (Conversation)contentNode.getObject();
                            getService().markConversationReadedByCcodes(Arrays.asList(conversation.getConversationCode()), null, null);
                        }
                        return true;
                    }
                });
    }

    /**
     * Maps a message summary status to the legacy send status code.
     */
    public static int convertMessageSendStatusToOld(int newStatus){
        // Statuses 11 and 13 pass through unchanged, and every other value maps to 12. For
        // example, 11 gives 11, while 0 or 14 gives 12.
        switch (newStatus){
            case 11:
                return 11;
            case 13:
                return 13;
            default:
                return 12;
        }
    }

    /**
     * Called on each task run rather than cached, so every pipeline uses whatever service the
     * subclass returns at that moment.
     */
    public abstract IConversationServiceFacade getService();

    /**
     * A non-static inner class, because it needs the outer adapter's getIdentifier to pick the
     * TreeManager. It maps each Task to the ContentNode found by the task data's target node id in
     * the tree with its tree id.
     */
    public class Task2NodeTransformer implements ObservableTransformer<Task, ContentNode>{

        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream.map(new Mapper<Task<? extends BaseTreeData>, ContentNode>() {
                @Override
                public ContentNode apply(Task<? extends BaseTreeData> task) throws Exception {
                    final String nodeId = task.getData().getTargetNodeId();
                    final String treeId = task.getData().getTreeId();
                    // The TreeManager is looked up on each mapped task, keyed by this adapter's
                    // identifier.
                    Tree tree = ModuleManager.getInstance().get(TreeManager.class, getIdentifier()).getTree(treeId);
                    if(tree != null) {
                        return tree.getNode(nodeId);
                    }else{
                        // A missing tree ends the stream with NotFindNodeException. This message
                        // text is used by every task that goes through this transformer.
                        throw new NotFindNodeException("[executeReadTask] nodeId: " + nodeId);
                    }
                }
            });
        }
    }
    /**
     * Does not use Task2NodeTransformer: it looks up the tree and node itself and emits false
     * instead of failing when either is missing. It emits true once the delete request has been
     * sent, using a null callback, so the result does not reflect whether the deletion succeeded.
     * The node object is cast directly to Conversation here, unlike the instanceof checks in the
     * other tasks.
     */
    public Observable<Boolean> executeRemoveTask(Task<? extends BaseTreeData> data){
        return Observable.just(data)
                .map(new Mapper<Task<? extends BaseTreeData>, Boolean>() {
                    @Override
                    public Boolean apply(Task<? extends BaseTreeData> data) throws Exception {
                        IConversationServiceFacade service = getService();
                        String target = data.getData().getTargetNodeId();
                        String tree = data.getData().getTreeId();
                        Tree nodeList = ModuleManager.getInstance().get(TreeManager.class, getIdentifier()).getTree(tree);
                        if(null != nodeList) {
                            ContentNode node = nodeList.getNode(target);
                            if(node != null) {
                                service.deleteConversationByCcodes(Collections.singletonList(((Conversation) node.getObject()).getConversationCode()), null, null);
                                return true;
                            }
                        }
                        return false;
                    }
                });
    }
}
