/*
 * Adapts a chat message data provider into a UI-facing list of MessageVO items and forwards its
 * events to UI callbacks. componentWillMount wires this model to a MessageDataProvider, either one
 * handed in through setMessageDataProvider or one built here with a scheduler that runs provider
 * work on a lazily started "messageUI" handler thread. The provider reports events through
 * onEvent. Each reload converts the provider's whole message list, diffs it against preMessageList
 * on the main thread, and sends the inserted, removed, moved and changed ranges to registered
 * callbacks and to a sticky pipe. Load requests, memory messages, hooks and selection pass through
 * to the provider or to local lists.
 */
package com.taobao.message.chat.component.messageflow.data.source;

import android.annotation.SuppressLint;
import android.databinding.ObservableList;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.chat.api.component.messageflow.MessageFlowContract;
import com.taobao.message.chat.component.messageflow.IMessageVOConverter;
import com.taobao.message.chat.component.messageflow.UiTraceMonitor;
import com.taobao.message.chat.component.messageflow.base.IMessageVOModel;
import com.taobao.message.ui.messageflow.base.OnListChangedCallback;
import com.taobao.message.chat.component.messageflow.base.OnListChangedEvent;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.chat.component.messageflow.dp.IMessageLoadHook;
import com.taobao.message.chat.component.messageflow.dp.MessageDataProvider;
import com.taobao.message.chat.component.messageflow.dp.MessageDataProviderBuilder;
import com.taobao.message.chat.component.messageflow.preload.PageSizeManager;
import com.taobao.message.container.common.custom.appfrm.ListChangedEvent;
import com.taobao.message.container.common.custom.appfrm.StickyPipe;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.datasdk.facade.message.newmsgbody.DefaultDynamicCardMsgBody;
import com.taobao.message.kit.apmmonitor.business.base.thread.CMHandlerThread;
import com.taobao.message.kit.apmmonitor.chatpage.ChatPageLoad;
import com.taobao.message.kit.constant.MessageConstant;
import com.taobao.message.kit.core.TimeScheduler;
import com.taobao.message.kit.dataprovider.CallContext;
import com.taobao.message.kit.dataprovider.IDataProviderHook;
import com.taobao.message.kit.dataprovider.ListDataProvider;
import com.taobao.message.kit.dataprovider.ObserverListBinder;
import com.taobao.message.kit.dataprovider.OnListChangedType;
import com.taobao.message.kit.link.MessageLinkGuardian;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.tools.event.Event;
import com.taobao.message.kit.tools.event.EventListener;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.MessageService;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.FetchType;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.media.DiffUtil;
import app.media.ListUpdateCallback;

/**
 * Acts both as the chat page's message model and as the event listener registered on its data
 * provider, so provider events arrive in onEvent.
 */
public class MessageVOModel implements IMessageVOModel, com.taobao.message.kit.tools.event.EventListener {
    private static final String TAG = "MessageVOModel.";
    public static final String KEY_CONVERSATION = "conversation";
    public static final String KEY_CONVERSATION_CODE = "conversation_code";
    private MessageDataProvider messageDataProvider;
    /**
     * Starts from the shared chat page size. The load methods that take no explicit size use this
     * value, and setPageSize can replace it.
     */
    private int pageSize = PageSizeManager.getInstance().getChatPageSize();
    private IAccount account;
    private IMessageVOConverter messageVOConvert;
    private String identifier;
    private Target target;
    private String dataSource;
    private String entityType;
    /**
     * Downstream listeners that receive forwarded provider events. The list is not synchronized,
     * so listeners should be added on the thread that dispatches events.
     */
    private List<EventListener> mEventListeners = new ArrayList<>();
    private int bizType;
    private MsgCode initMessageCode;
    private List<MessageService.EventListener> mMessageEventListeners = new ArrayList<>();
    private ObservableList<Message> messageObservableList;
    private ObservableList.OnListChangedCallback<ObservableList<Message>> observableListOnListChangedCallback;
    /**
     * Set to true only by setMessageDataProvider and to false when componentWillMount builds its
     * own provider; this class never reads it.
     */
    private boolean isUseDpBuilder = false;
    //Specific range message load flag
    private boolean hasSpecificRangeLoadFlag = false;

    /**
     * Created together with handlerThread on the first undelayed scheduler run. Until then,
     * delayed runs are dropped.
     */
    private Handler singleHandler;
    private HandlerThread handlerThread;

    /**
     * Guards one-time creation of the scheduler thread. onDestroy resets it and sets isDestory so
     * that undelayed runs stop.
     */
    private AtomicBoolean isThreadStart = new AtomicBoolean(false);
    private AtomicBoolean isDestory = new AtomicBoolean(false);

    /**
     * Holds the MessageVO list that the UI last received. It is replaced wholesale on the main
     * thread before diff results are dispatched, so callbacks index into the new contents.
     */
    private List<MessageVO> preMessageList = Collections.synchronizedList(new ArrayList<MessageVO>());

    /**
     * UI层消息变化的回调
     */
    private final List<OnListChangedCallback<List<MessageVO>>> onListChangedCallbackList = new ArrayList<>();

    /**
     * 预加载的信息分批进入的回调
     */
    private StickyPipe<ListChangedEvent<MessageVO>> loadStickyPipe = new StickyPipe<>();

    /**
     * Collects the messages touched since the last refresh, keyed by change kind. The
     * observable-list binder fills it, and eventNotifyChanged reads the onItemRangeChanged entry
     * and then clears the map.
     */
    private HashMap<OnListChangedType, Set<Message>> listChangedTypeMap = new HashMap<>();

    /**
     * 本地添加的内存消息
     */
    private List<Message> memoryMessageList = new ArrayList<>();

    /**
     * Holds a single pending callback for a custom-size or specific-range load. A second request
     * overwrites the first, and the next load event fires it once and then clears it.
     */
    private DataCallback<List<Message>> tempLoadCallback;

    /**
     * 判断是否拿到了初始数据结果
     */
    private boolean isReceivedInitData = false;

    /**
     * 选中消息的集合
     */
    private List<MessageVO> selectedMessageList = new ArrayList<>();

    @Override
    public void componentWillMount(MessageFlowContract.Props props, OpenContext openContext) {
        // Captures the page props and resolves the account. If the conversation param is missing
        // or is not a Conversation, the value stays null; any exception is reported and logged
        // instead of aborting the mount.
        ChatPageLoad.getInstance().start();

        identifier = openContext.getIdentifier();
        dataSource = props.getChannelType();
        target = props.getTarget();
        entityType = props.getEntityType();
        initMessageCode = props.getInitMsgCode();
        bizType = props.getBizType();
        account = AccountContainer.getInstance().getAccount(identifier);

        Serializable serializable = null;
        Conversation conversation = null;
        try {
            serializable = openContext.getParam().getSerializable(KEY_CONVERSATION);
            if (serializable != null && serializable instanceof Conversation){
                conversation = (Conversation) serializable;
            }
        } catch (Throwable throwable) {
            MessageLinkGuardian.msgConvertMonitor("msg_vo_model_exception",
                                                  account.getLongNick(),
                                                  "ErrorConversationIdentifier_" + target.getTargetId() + "_" + target.getTargetType());
            MessageLog.e(TAG, throwable);
        }

        // Builds a provider only when setMessageDataProvider has not already supplied one. A
        // supplied provider skips the scheduler and hook setup below.
        if (messageDataProvider == null) {
            isUseDpBuilder = false;
            MessageLog.e("messageUILoad", "messageVoModel new dp");
            messageDataProvider = new MessageDataProvider(messageDOComparator, identifier, dataSource, new TimeScheduler() {
                @Override
                public void run(BaseRunnable runnable, long delay) {
                    // Clamps a negative delay to zero. A delayed task is posted only if an
                    // undelayed run has already created singleHandler; otherwise it is silently
                    // dropped.
                    if (delay <= 0) {
                        delay = 0;
                    }

                    if (singleHandler != null) {
                        singleHandler.postDelayed(runnable, delay);
                    }
                }

                @Override
                public void run(BaseRunnable runnable) {
                    // After onDestroy, undelayed tasks are discarded. This keeps the scheduler
                    // from starting a new thread for a destroyed page.
                    if (isDestory.get()) {
                        return;
                    }
                    // Synchronizes on this model so concurrent first calls create exactly one
                    // handler thread, and all provider work posted through this path runs serially
                    // on it.
                    synchronized (MessageVOModel.this) {
                        if (!isThreadStart.get()) {
                            isThreadStart.set(true);
                            handlerThread = new CMHandlerThread("messageUI");
                            handlerThread.start();
                            singleHandler = new Handler(handlerThread.getLooper());
                        }
                    }
                    if (singleHandler != null) {
                        singleHandler.post(runnable);
                    }
                }
            }, conversation);
            // Registers the new provider as the global load hook and installs the card filter.
            // onDestroy removes that filter again.
            MessageDataProviderBuilder.getInstance().setIMessageLoadHook(messageDataProvider);
            messageDataProvider.addDataProviderHook(dataProviderHook);
        }
        messageDataProvider.skipMerge(props.isSkipMerge());
        messageDataProvider.setEventListener(this);
        messageObservableList = messageDataProvider.getObservableList();
        // Seeds the UI list from a provider that already holds data, for example after preloading.
        // This happens only when the local list is still empty and initial data has arrived or the
        // preload is marked complete; otherwise the list waits for the first load event.
        if ((messageObservableList != null && messageObservableList.size() > 0) && preMessageList.size() == 0) {
            if (isReceivedInitData || messageDataProvider.getIsPreLoadOnDataComplete().get()) {
                preMessageList.addAll(messageVOConvert.convert(messageDataProvider.getListData()));
            }
        }

        //监控ObservableList的改变
        observableListOnListChangedCallback = new ObserverListBinder<Message, MessageVO>() {

            @Override
            public void notify(OnListChangedType changeType, HashSet<Message> data) {
                // On the first change of a kind, the set passed in by the binder is stored as-is.
                // Later changes of the same kind add into that same set until eventNotifyChanged
                // clears the map.
                if (listChangedTypeMap.get(changeType) != null) {
                    listChangedTypeMap.get(changeType).addAll(data);
                } else {
                    listChangedTypeMap.put(changeType, data);
                }
            }
        };
        // Must run after messageObservableList is assigned. onDestroy removes this same callback
        // instance.
        messageObservableList.addOnListChangedCallback(observableListOnListChangedCallback);


    }

    /**
     * 启动messageDataProvider
     */
    @Override
    public void onStart() {
        // Starts the provider only if one exists, so calling this before componentWillMount or
        // setMessageDataProvider does nothing.
        if (messageDataProvider != null) {
            messageDataProvider.onStart();
        }

    }

    /**
     * 添加UI回调
     */
    @Override
    public void addOnListChangedCallback(OnListChangedCallback<List<MessageVO>> callback) {
        // Locks on the same list that the dispatch code locks on, so registering a callback cannot
        // interleave with a notification loop.
        synchronized (onListChangedCallbackList) {
            onListChangedCallbackList.add(callback);
        }

    }

    @Override
    public void addOnListChangedStickyCallback(OnListChangedEvent<MessageVO> event) {
        // Each call adds a new subscription that is never stored individually. All of them end
        // when onDestroy disposes the pipe. Null events are accepted and ignored per emission.
        loadStickyPipe.getObservable().subscribe(messageVOListChangedEvent -> {
            if (event != null) {
                event.onChanged(messageVOListChangedEvent);
            }
        });
    }

    @Override
    public void addEventListener(com.taobao.message.kit.tools.event.EventListener listener) {
        mEventListeners.add(listener);
    }

    @SuppressLint("NewApi")
    @Override
    public List<MessageVO> getMessageVOList() {
        // Enforces that preMessageList is read only on the main thread, because every write to it
        // is posted through UIHandler.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new RuntimeException("禁止在非主线程操作preMessageList");
        }
        return preMessageList;
    }

    @Override
    public void clearData() {
        messageDataProvider.clearData();
    }

    @Override
    public void loadMessage() {
        ChatPageLoad.getInstance().startDataLoadTime();
        // If initial data has already arrived, no fetch is issued. Instead, a load event is
        // rebuilt from the current UI list's origin messages with arg2 set to true and sent
        // straight to listeners. Nothing is sent when there are no listeners or no items.
        if (isReceivedInitData) {
            MessageLog.e(TAG, " pre load post event_type_message_load");
            if (mEventListeners.size() > 0 && preMessageList.size() > 0) {
                Event event = new Event<>();
                List<Message> list = new ArrayList<>();
                for (int i = 0; i < preMessageList.size(); i++) {
                    list.add((Message) preMessageList.get(i).originMessage);
                }
                event.content = list;
                event.arg2 = true;
                event.type = "event_type_message_load";
                for (EventListener listener : mEventListeners) {
                    if (listener != null) {
                        listener.onEvent(event);
                    }
                }
            }
        } else {
            //load chat data one screen
            if (initMessageCode != null) {
                messageDataProvider.loadInit(FetchType.FetchTypeNew, pageSize, null, initMessageCode);
            } else {
                messageDataProvider.loadInit(FetchType.FetchTypeOld, pageSize, null);
            }
            UiTraceMonitor.getInstance().trace("MessageVOModel. loadMessage()");
        }
    }

    @Override
    public void loadMoreMessage(MessageVO MessageVO) {
        UiTraceMonitor.getInstance().trace("MessageVOModel. loadMoreMessage()", MessageVO);
        // Pages toward older messages using the model's page size; the argument is only traced.
        messageDataProvider.loadMoreAsync(FetchType.FetchTypeOld, pageSize, null);
    }

    /**
     * load message by customize pageSize
     * @param pageSize
     * @param dataCallback
     */
    @Override
    public void loadMoreMessage(int pageSize, DataCallback<List<Message>> dataCallback){
        // The callback is delivered by onEvent when the next load event arrives, not by the
        // provider directly.
        this.tempLoadCallback = dataCallback;
        messageDataProvider.loadMoreAsync(FetchType.FetchTypeOld, pageSize, null);
    }

    /**
     * Load specific range message
     * @param fetchType
     * @param pageSize
     * @param startMsgId
     * @param messageCode
     * @param callback
     */
    @Override
    public void loadSpecificRangeMessage(FetchType fetchType, int pageSize, Map<String, Object> startMsgId, MsgCode messageCode, DataCallback<List<Message>> callback){
        this.tempLoadCallback = callback;
        // Marks that a range load was requested. Nothing in this class resets the flag, so
        // getSpecificRangeMessageFlag stays true from then on.
        hasSpecificRangeLoadFlag = true;
        messageDataProvider.loadSpecificRangeMessage(fetchType, pageSize, startMsgId, messageCode);
    }

    @Override
    public void loadLastMessage(MessageVO MessageVO) {
        UiTraceMonitor.getInstance().trace("MessageVOModel. loadLastMessage()", MessageVO);
        // Mirrors loadMoreMessage but fetches newer messages.
        messageDataProvider.loadMoreAsync(FetchType.FetchTypeNew, pageSize, null);
    }

    @Override
    public void setMessageVOConverter(IMessageVOConverter messageVOConvert) {
        this.messageVOConvert = messageVOConvert;
    }

    @Override
    public IMessageVOConverter getMessageVOConverter() {
        return messageVOConvert;
    }

    @Override
    public void sendMemoryMessage(MessageVO messageVO) {
        if (messageVO == null) {
            return;
        }
        // Inserts the wrapped message on the new end of the provider list and remembers it so
        // removeMemoryMessage() can later drop every locally added message. A null VO is ignored,
        // but a VO with a null originMessage is not checked.
        messageDataProvider.addMsgData(Arrays.asList((Message) messageVO.originMessage), FetchType.FetchTypeNew);
        memoryMessageList.add((Message) messageVO.originMessage);
    }

    @Override
    public void sendMemoryMessage(Message message) {
        messageDataProvider.addMsgData(Collections.singletonList(message), FetchType.FetchTypeNew);
        memoryMessageList.add(message);
    }

    @Override
    public void sendOldMemoryMessage(MessageVO messageVO) {
        if (messageVO == null) {
            return;
        }
        messageDataProvider.addMsgData(Arrays.asList((Message) messageVO.originMessage), FetchType.FetchTypeOld);
        memoryMessageList.add((Message) messageVO.originMessage);
    }

    @Override
    public void sendOldMemoryMessage(Message message) {
        // Same as the FetchTypeNew variants but inserts on the old-message end.
        messageDataProvider.addMsgData(Collections.singletonList(message), FetchType.FetchTypeOld);
        memoryMessageList.add(message);
    }

    @Override
    public void setMessageLoadHook(IMessageLoadHook messageLoadHook) {
        messageDataProvider.setIMessageLoadHook(messageLoadHook);
    }

    @Override
    public IMessageLoadHook getMessageLoadHook() {
        return messageDataProvider.getIMessageLoadHook();
    }

    @Override
    public void addMessageHook(IDataProviderHook hook) {
        messageDataProvider.addDataProviderHook(hook);
    }

    @Override
    public void removeMessageHook(IDataProviderHook hook) {
        messageDataProvider.removeDataProviderHook(hook);
    }

    @Override
    public void removeMemoryMessage(MessageVO messageVO) {
        if (messageVO == null) {
            return;
        }
        // Removes the message from the provider only. memoryMessageList keeps its reference.
        messageDataProvider.removeMsgDataList(Arrays.asList((Message) messageVO.originMessage));
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public boolean getSpecificRangeMessageFlag() {
        return hasSpecificRangeLoadFlag;
    }

    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @SuppressLint("NewApi")
    @Override
    public void onDestroy() {
        // Detaches this model as listener and removes the card filter before destroying the
        // provider, so no further events reach the UI callbacks.
        if (messageDataProvider != null) {
            messageDataProvider.setEventListener(null);
            messageDataProvider.removeDataProviderHook(dataProviderHook);
            messageDataProvider.onDestroy();
            messageDataProvider.setLoadingDataFlag(false);
        }
        mEventListeners.clear();
        //TimeScheduler destroy
        isDestory.set(true);
        isThreadStart.set(false);

        if (messageObservableList != null) {
            messageObservableList.removeOnListChangedCallback(observableListOnListChangedCallback);
        }

        try {
            if (handlerThread != null) {
                // On API 18 and above, lets already queued tasks finish before the thread exits;
                // older APIs can only quit immediately.
                if (Build.VERSION.SDK_INT >= 18) {
                    handlerThread.quitSafely();
                } else {
                    handlerThread.quit();
                }
            }

            if (onListChangedCallbackList != null) {
                onListChangedCallbackList.clear();
            }
            loadStickyPipe.dispose();
        } catch (Error error) {
            MessageLog.e(TAG, error);
        }

    }

    @Override
    public boolean smartReloadMessage() {
        if (messageDataProvider != null) {
            // Returns false when no provider is attached.
            return messageDataProvider.smartReload();
        }
        return false;
    }

    //过滤卡片结果
    public IDataProviderHook dataProviderHook = new IDataProviderHook<Message>() {

        @Override
        public List<Message> hookBeforeDataHandle(List<Message> data, CallContext callContext) {
            if (data != null && !data.isEmpty()) {
                List<Message> removeList = new ArrayList<>();
                for (Message message : data) {
                    if (message != null && message.getMsgType() == 129 && message.getOriginalData() != null) {
                        DefaultDynamicCardMsgBody DefaultDynamicCardMsgBody = new DefaultDynamicCardMsgBody(message.getOriginalData());
                        try {
                            if (TextUtils.equals(DefaultDynamicCardMsgBody.getOpType(), "update")) {
                                removeList.add(message);
                            }
                        } catch (Throwable throwable) {
                            MessageLinkGuardian.msgConvertMonitor("msg_vo_model_exception",
                                                                  account.getLongNick(),
                                                                  "ErrorTemplateContent");
                        }
                    }
                }
                if (!removeList.isEmpty()) {
                    data.removeAll(removeList);
                }
            }
            return data;
        }

        @Override
        public List<Message> hookAfterDataHandle(ListDataProvider listDataProvider) {
            // Contributes nothing after data handling; null is returned.
            return null;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {

        }
    };

    /**
     * 将originMessageList原始消息转成MessageVO,在执行回调
     */
    private void onNotifyDataSetChanged() {
        // Converts the full provider list on the calling thread, then on the main thread replaces
        // preMessageList and sends a whole-list change without diffing.
        List<MessageVO> MessageVOListTemp = messageVOConvert.convert(
            messageDataProvider.getObservableList());

        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                preMessageList.clear();
                preMessageList.addAll(MessageVOListTemp);
                synchronized (onListChangedCallbackList) {
                    for (OnListChangedCallback callback : onListChangedCallbackList) {
                        callback.onChanged(preMessageList);
                    }
                }

            }
        });

    }

    private void onItemProgressChanged(final Message message, final int progress) {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                // Iterates over a copy, but the matched MessageVO is shared with preMessageList,
                // so the progress fields are updated in place on the live item.
                List<MessageVO> list = new ArrayList<>(preMessageList);
                for (int i = 0; i < list.size(); i++) {
                    final Message tempMessage = (Message) list.get(i).originMessage;
                    if (!message.getCode().equals(tempMessage.getCode())) {
                        continue;
                    }
                    MessageVO vo = list.get(i);
                    vo.uploadProgress = progress;
                    // Status 1 means still uploading and 2 means done. For example, progress 42
                    // gives 1, and progress 100 gives 2. Only the first item with a matching
                    // message code is updated, and it is reported as a one-item range change at
                    // its index in the live list.
                    vo.uploadStatus = (progress < 100) ? 1 : 2;
                    vo.status = message.getStatus();
                    synchronized (onListChangedCallbackList) {
                        for (OnListChangedCallback callback : onListChangedCallbackList) {
                            callback.onItemRangeChanged(preMessageList, preMessageList.indexOf(vo), 1);
                        }
                    }
                    break;
                }
            }
        });
    }

    private void onItemLoad(final List list) {
        int size = 0;
        // A null list yields size 0, so callbacks still get an onItemLoad(0).
        if (list != null && (list instanceof List)) {
            size = list.size();
        }
        final int tempSize = size;
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (onListChangedCallbackList) {
                    for (OnListChangedCallback callback : onListChangedCallbackList) {
                        callback.onItemLoad(tempSize);
                    }
                    // Published inside the callback lock with kind 4, covering the whole list from
                    // 0 with the size repeated as the last value.
                    loadStickyPipe.onNext(new ListChangedEvent<>(list, 4, 0, tempSize, tempSize));
                }

            }
        });

    }

    /**
     * 顺序选择diff 和convert
     *
     */
    private void eventNotifyChanged(final Runnable r) {
        // 变更过的消息单独convert一份，diff时按内容变化处理
        final Set<MessageVO> updateMessageSet = new HashSet<>();

        if (messageVOConvert == null) {
            MessageLog.e("messageUILoad", "messageVOConvert is null ");
            return;
        }
        // Converts the messages changed since the last refresh into their own MessageVOs.
        // DiffCallBack then reports these as changed content, even when their identity matches.
        synchronized (onListChangedCallbackList) {
            if (listChangedTypeMap.keySet().contains(OnListChangedType.onItemRangeChanged)) {
                Set<Message> messages = listChangedTypeMap.get(OnListChangedType.onItemRangeChanged);
                updateMessageSet.addAll(messageVOConvert.convert(new ArrayList<>(messages)));
            }
        }
        // Clears the change map after reading it, so each change is reported by one refresh only.
        listChangedTypeMap.clear();

        MessageLog.e("messageUILoad", " start convert ");
        // The full conversion runs on the calling thread, typically the provider's worker. Only
        // the diff and the list swap go to the main thread.
        final List<MessageVO> newList = messageVOConvert.convert(messageDataProvider.getObservableList());
        MessageLog.e("messageUILoad", " end convert ");
        if (Env.isDebug()) {
            MessageLog.e("messageUILoad", "size: " + messageDataProvider.getObservableList().size() + "\n"
                    + "object: "
                    + messageDataProvider.getObservableList().hashCode() + "Thread: "
                    + Thread.currentThread().getName());
        }

        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                // Diffs the current UI list against the fresh conversion. The boolean passed to
                // calculateDiff is true only when dataSource is "imba".
                DiffUtil.DiffResult b1 = DiffUtil.calculateDiff(new DiffCallBack(preMessageList, newList, updateMessageSet),"imba".equals(dataSource));
                // Snapshots the old contents before the swap, so removal callbacks can still index
                // into the list the removed positions refer to.
                final List<MessageVO> oldMessageList = new ArrayList<>(preMessageList);

                // Swaps the contents before dispatching, so insert, move and change callbacks
                // receive the list as it is after the update.
                preMessageList.clear();
                preMessageList.addAll(newList);
                b1.dispatchUpdatesTo(new ListUpdateCallback() {
                    @Override
                    public void onInserted(int startPostion, int itemCount) {
                        UiTraceMonitor.getInstance().trace("messageUILoad onInserted()  startPostion=" + startPostion + ",itemCount=" + itemCount);
                        // Each insertion range closes the data-load timing with its item count and
                        // starts UI-load timing.
                        ChatPageLoad.getInstance().endDataLoadTime(itemCount, bizType + "");
                        ChatPageLoad.getInstance().startUiLoadTime();
                        synchronized (onListChangedCallbackList) {
                            for (OnListChangedCallback callback : onListChangedCallbackList) {
                                callback.onItemRangeInserted(preMessageList, startPostion, itemCount);
                            }
                        }
                        // Sticky events carry a kind code matching the callback: 0 for insert, 3
                        // for remove, 1 for move and 2 for change. Unused slots are filled with -1
                        // or 0.
                        loadStickyPipe.onNext(new ListChangedEvent<>(preMessageList, 0, startPostion, itemCount, -1));
                    }

                    @Override
                    public void onRemoved(int startPostion, int itemCount) {
                        UiTraceMonitor.getInstance().trace("messageUILoad onRemoved()  startPostion=" + startPostion + ",itemCount=" + itemCount);
                        synchronized (onListChangedCallbackList) {
                            for (OnListChangedCallback callback : onListChangedCallbackList) {
                                callback.onItemRangeRemoved(oldMessageList, startPostion, itemCount);
                            }
                        }
                        loadStickyPipe.onNext(new ListChangedEvent<>(oldMessageList, 3, startPostion, itemCount, -1));
                    }

                    @Override
                    public void onMoved(int fromPosition, int toPosition) {
                        UiTraceMonitor.getInstance().trace("messageUILoad onMoved()  fromPosition=" + fromPosition + ",toPosition=" + toPosition);
                        // The map built here is never used; only the callbacks and the pipe see
                        // the move.
                        Map<OnListChangedType, HashSet<Message>> maps = new HashMap<>();
                        synchronized (onListChangedCallbackList) {
                            for (OnListChangedCallback callback : onListChangedCallbackList) {
                                callback.onItemRangeMoved(preMessageList, fromPosition, toPosition);
                            }
                        }
                        loadStickyPipe.onNext(new ListChangedEvent<>(preMessageList, 1, fromPosition, 0, toPosition));
                    }

                    @Override
                    public void onChanged(int startPosition, int itemCount, Object payload) {
                        UiTraceMonitor.getInstance().trace("messageUILoad onChanged()  startPostion=" + startPosition + ",itemCount=" + itemCount);
                        synchronized (onListChangedCallbackList) {
                            for (OnListChangedCallback callback : onListChangedCallbackList) {
                                callback.onItemRangeChanged(preMessageList, startPosition, itemCount);
                            }
                        }
                        loadStickyPipe.onNext(new ListChangedEvent<>(preMessageList, 2, startPosition, itemCount, -1));
                    }
                });

                // Runs after all diff updates have been dispatched, so the continuation sees the
                // updated preMessageList.
                if (r != null) {
                    r.run();
                }
            }
        });
    }

    @Override
    public void onEvent(Event<?> event) {
        if (event == null) {
            return;
        }
        // These three event types are forwarded to listeners with the provider in arg1, and the
        // list is not refreshed.
        if ("event_type_message_load_all_finish".equals(event.type) || "event_type_message_add_loading".equals(event.type)
                || "event_type_lost_init_message_cursor".equals(event.type)) {
            if (mEventListeners.size() > 0) {
                for (EventListener listener : mEventListeners) {
                    if (listener != null) {
                        event.arg1 = messageDataProvider;
                        listener.onEvent(event);
                    }
                }
            }
            return;
        } else if (MessageConstant.Event.MESSAGE_UPLOAD_PROGRESS_EVENT_TYPE.equals(event.type)) {
            // A progress event without a message is ignored. arg3 must hold an Integer, otherwise
            // the unboxing cast fails.
            if (event.arg1 == null) {
                return;
            }
            onItemProgressChanged((Message)event.arg1, (int)event.arg3);
            return;
        } else if ("event_type_message_load".equals(event.type)) {
            // The first load event marks initial data as received, which changes loadMessage into
            // a replay. A pending custom-load callback gets the event's message list and is then
            // cleared.
            isReceivedInitData = true;
            if (tempLoadCallback != null){
                tempLoadCallback.onData((List<Message>)event.content);
                tempLoadCallback = null;
            }
            MessageLog.e("messageUILoad","--isReceivedInitData--");
        }

        // All remaining events, including load, refresh the list first. The follow-up runs on the
        // main thread after the diff, so a load event's onItemLoad and the forwarded event both
        // see the updated list.
        eventNotifyChanged(new Runnable() {
            @Override
            public void run() {
                if ("event_type_message_load".equals(event.type)) {
                    onItemLoad(preMessageList);
                }
                if (mEventListeners.size() > 0) {
                    for (EventListener listener : mEventListeners) {
                        if (listener != null) {
                            listener.onEvent(event);
                        }
                    }
                }
            }
        });

    }

    /**
     * 移除本地添加的内存消息
     */
    private void removeMemoryMessage() {
        // Removes every message added through the sendMemoryMessage and sendOldMemoryMessage
        // methods from the provider; memoryMessageList itself is left unchanged.
        if (messageDataProvider != null) {
            messageDataProvider.removeMsgDataList(memoryMessageList);
        }
    }

    @Override
    public void setMessageDataProvider(MessageDataProvider messageDataProvider) {
        // Must be called before componentWillMount for the provider to be reused; otherwise that
        // method builds its own. Passing null stores null without registering a listener.
        this.messageDataProvider = messageDataProvider;
        isUseDpBuilder = true;
        if (this.messageDataProvider != null) {
            MessageLog.e("messageUILoad", "---setMessageDataProvider--");
            this.messageDataProvider.setEventListener(this);
        }
    }

    @Override
    public List<MessageVO> getSelectedMessages() {
        // Sorts the backing selection in place by message order, then returns an unmodifiable
        // copy, so later selections do not change the returned list.
        Collections.sort(selectedMessageList, messageVOComparator);
        return Collections.unmodifiableList(new ArrayList<MessageVO>(selectedMessageList));
    }

    @Override
    public void clearSelectedMessages() {
        selectedMessageList.clear();
    }

    @Override
    public void selectedMessage(MessageVO messageVO, boolean isSelected) {
        if (isSelected) {
            // Adding the same item twice stores it twice. Deselecting removes only the first
            // occurrence that is equal to it.
            selectedMessageList.add(messageVO);
        } else {
            selectedMessageList.remove(messageVO);
        }
    }

    @Override
    public Message getMergeMessage(MsgCode code) {
        if (messageDataProvider != null) {
            // Returns null when no provider is attached.
            return messageDataProvider.getMergeMessage(code);
        }
        return null;
    }

    /**
     * DiffUtil callback that matches items by equal origin messages and treats listed items as
     * changed.
     */
    public static class DiffCallBack extends DiffUtil.Callback {
        private List<MessageVO> oldList;
        private List<MessageVO> newList;
        private Set<MessageVO> updateMsgSet;

        public DiffCallBack(List<MessageVO> oldList, List<MessageVO> newList, Set<MessageVO> msgSet) {
            this.oldList = oldList;
            this.newList = newList;
            this.updateMsgSet = msgSet;
        }

        @Override
        public int getOldListSize() {
            // A null list counts as empty, so diffing against null reports all items as inserted
            // or removed.
            if (this.oldList == null) {
                return 0;
            }
            return this.oldList.size();
        }

        @Override
        public int getNewListSize() {
            if (this.newList == null) {
                return 0;
            }
            return this.newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            MessageVO oldMessageVO = oldList.get(oldItemPosition);
            MessageVO newMessageVO = newList.get(newItemPosition);
            // A null entry on either side never matches, so it shows up as a removal plus an
            // insertion.
            if (oldMessageVO == null || newMessageVO == null) {
                return false;
            }
            return oldMessageVO.originMessage.equals(newMessageVO.originMessage);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // With no update set, every matched item counts as unchanged. Otherwise, a matched
            // item counts as changed when the old MessageVO is contained in the set.
            return updateMsgSet == null || !updateMsgSet.contains(oldList.get(oldItemPosition));
        }
    }

    /**
     * The same ordering is used by the provider to sort messages and, through messageVOComparator,
     * to order selected items.
     */
    private Comparator<Message> messageDOComparator = new MessageComparator();

    private Comparator<MessageVO> messageVOComparator = new Comparator<MessageVO>() {
        @Override
        public int compare(MessageVO MessageVO, MessageVO t1) {
            // Orders MessageVOs by their origin messages, which must be Message instances for the
            // cast to succeed.
            return messageDOComparator.compare((Message)MessageVO.originMessage, (Message)t1.originMessage);
        }
    };
}
