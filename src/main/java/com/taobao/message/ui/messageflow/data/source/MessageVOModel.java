/*
 * Adapts a message data provider for a chat message-flow screen: it turns the provider's ordered
 * Message list into MessageVO rows held in preMessageList and reports row changes to registered
 * callbacks on the main thread. componentWillMount must run first; it reads the props, builds or
 * reuses the provider with a lazily started background handler thread as its scheduler, and
 * watches the provider's observable list to collect changed messages by change type. Provider
 * events arrive in onEvent, which converts the whole list, diffs it against preMessageList with
 * DiffUtil, swaps the rows in, dispatches range updates and then forwards the event to listeners.
 * onDestroy detaches from the provider and stops the worker thread.
 */
package com.taobao.message.ui.messageflow.data.source;

import android.annotation.SuppressLint;
import android.databinding.ObservableList;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.constant.MessageConstant;
import com.taobao.message.extmodel.message.msgbody.Template;
import com.taobao.message.extmodel.message.msgbody.TemplateMsgBody;
import com.taobao.message.kit.apmmonitor.business.base.thread.CMHandlerThread;
import com.taobao.message.kit.apmmonitor.chatpage.ChatPageLoad;
import com.taobao.message.kit.core.TimeScheduler;
import com.taobao.message.kit.link.MessageLinkGuardian;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.mp_data_provider_ext.MessageDataProvider;
import com.taobao.message.platform.dataprovider.list_data_provider.CallContext;
import com.taobao.message.platform.dataprovider.list_data_provider.IDataProviderHook;
import com.taobao.message.platform.dataprovider.list_data_provider.ListDataProvider;
import com.taobao.message.platform.dataprovider.list_data_provider.ObserverListBinder;
import com.taobao.message.platform.dataprovider.list_data_provider.OnListChangedType;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.FetchType;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.ui.messageflow.IMessageVOConverter;
import com.taobao.message.ui.messageflow.base.IMessageVOModel;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.base.OnListChangedCallback;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.monitor.UiTraceMonitor;
import com.taobao.message.uibiz.service.tools.DataCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;

/**
 * Registered as the provider's event listener, so provider events drive every row update made by
 * onEvent.
 */
public class MessageVOModel implements EventListener, IMessageVOModel{
    private final static String TAG="MessageVOModel.";
    /**
     * Worker thread and its handler stay null until the scheduler's immediate run(r) is first
     * called; the delayed variant posts only if the handler already exists, so a delayed task
     * scheduled before that first call is dropped.
     */
    private HandlerThread handlerThread;
    private Handler singleHandler;
    private ObservableList<Message> messageObservableList;
    public static final String KEY_CONVERSATION = "conversation";
    private Target target;
    private int cvsType;
    private String dataSource;
    private String identifier;
    private IAccount account;
    private String entityType;
    private IMessageVOConverter messageVOConvert;
    private MessageDataProvider messageDataProvider;
    /**
     * One-shot callback answered by the next "event_type_message_load" event and then cleared; a
     * second range or count load before that event replaces the earlier callback, which is then
     * never answered.
     */
    private DataCallback<List<Message>> tempLoadCallback;
    /**
     * Starts equal to DEFAULT_PAGE_SIZE and is used by loadMessage, loadMoreMessage(MessageVO) and
     * loadLastMessage; the count variant of loadMoreMessage bypasses it.
     */
    private int pageSize = 14;
    private List<EventListener> mEventListeners = new ArrayList<>();
    /**
     * isThreadStart ensures the worker thread is built once under the lock; isDestory makes the
     * scheduler refuse new work after onDestroy.
     */
    private AtomicBoolean isThreadStart = new AtomicBoolean(false);
    private AtomicBoolean isDestory = new AtomicBoolean(false);
    public static final int DEFAULT_PAGE_SIZE = 14;

    private ObservableList.OnListChangedCallback<ObservableList<Message>> observableListOnListChangedCallback;
    /**
     * Rows currently shown; its contents are replaced on the main thread after each diff, and
     * getMessageVOList hands out this same list rather than a copy.
     */
    private List<MessageVO> preMessageList = Collections.synchronizedList(new ArrayList<MessageVO>());
    private final List<OnListChangedCallback<List<MessageVO>>> onListChangedCallbackList = new ArrayList<>();
    /**
     * Messages reported by the observable-list binder, grouped by change type, gathered between
     * events; onEvent reads the onItemRangeChanged entry and then clears the whole map.
     */
    private HashMap<OnListChangedType, Set<Message>> listChangedTypeMap = new HashMap<>();
    /**
     * Messages injected locally by sendMemoryMessage and sendOldMemoryMessage, kept so the private
     * removeMemoryMessage() can take them all back out of the provider.
     */
    private List<Message> memoryMessageList = new ArrayList<>();
    private int bizType;
    /**
     * Set by the first load event; afterwards loadMessage returns at once, and componentWillMount
     * may seed rows from the provider's existing data.
     */
    private boolean isReceivedInitData = false;
    private MsgCode initMessageCode;
    /**
     * True when the provider was handed in through setMessageDataProvider, false when
     * componentWillMount built it.
     */
    private boolean isUseDpBuilder = false;
    /**
     * Orders messages by sorted time ascending using explicit comparisons; for example times 1000
     * and 2000 give -1, so the older message comes first, and equal times give 0.
     */
    private Comparator<Message> messageDOComparator = new Comparator<Message>() {
        @Override
        public int compare(Message arg0, Message arg1) {

            return arg0.getSortedTime()>arg1.getSortedTime()?1:(arg0.getSortedTime()<arg1.getSortedTime()?-1:0);
        }
    };
    /**
     * Compares rows by their underlying messages, so each row's originMessage must be a Message or
     * the cast fails.
     */
    private Comparator<MessageVO> messageVOComparator = new Comparator<MessageVO>() {
        @Override
        public int compare(MessageVO o1, MessageVO o2) {
            return messageDOComparator.compare((Message) o1.originMessage, (Message) o2.originMessage);
        }
    };


    public MessageVOModel() {
    }

    @Override
    public void componentWillMount(MessageFlowViewContract.Props props) {
        ChatPageLoad.getInstance().start();
        identifier = props.getIdentify();
        dataSource = props.getDataSource();
        target = props.getTarget();
        cvsType = props.getCvsType();
        entityType = props.getEntityType();
        initMessageCode = props.getInitMsgCode();
        bizType = props.getBizType();
        // Looked up by the identify value; the catch block and the data hook both read its long
        // nick.
        account = AccountContainer.getInstance().getAccount(identifier);
        ConversationIdentifier cid;
        Conversation mConversation = null;
        try {
            //异常处理，当props.getParam().getSerializable("") 这个方法出现异常时候调用下面代码
            Object conversation = props.getParam().getSerializable("conversation");
            // A Conversation passed in the params supplies the identifier directly and is later
            // handed to the provider; any other value leaves both null.
            if (conversation != null && conversation instanceof Conversation) {
                mConversation = (Conversation) conversation;
                cid = mConversation.getConversationIdentifier();
            } else {
                mConversation = null;
                cid = null;
            }
        }catch (Throwable throwable){
            // A failure reading the params is reported with the target id and type, and the code
            // falls back to building the identifier below.
            MessageLinkGuardian.msgConvertMonitor("msg_vo_model_exception", account.getLongNick(), "ErrorConversationIdentifier_" + target.getTargetId() + "_" + target.getTargetType());
            MessageLog.e(TAG,throwable,new Object[0]);
            cid = null;
        }

        if(cid == null){
            // Fallback identifier built from target, conversation type, biz type and entity type,
            // the same values every load call uses.
            cid = ConversationIdentifier.obtain(target,cvsType,bizType,entityType);
        }

        // A provider injected earlier through setMessageDataProvider is reused as is; only a
        // provider created here gets the comparator, the scheduler and the type-129 filtering
        // hook.
        if (messageDataProvider == null) {
            isUseDpBuilder = false;
            MessageLog.e("messageUILoad","messageVoModel new dp");
            messageDataProvider = new MessageDataProvider(messageDOComparator, identifier, dataSource, new TimeScheduler() {
                @Override
                public void run(BaseRunnable r, long delay) {
                    // Negative delays are clamped to zero before posting.
                    if(delay <= 0)delay = 0;
                    if(null!=singleHandler){
                        singleHandler.postDelayed(r, delay);
                    }
                }

                @Override
                public void run(BaseRunnable r) {
                    // After onDestroy no task is posted and no thread is started.
                    if(isDestory.get()){
                        return;
                    }
                    // the worker thread is created lazily on first use
                    synchronized (MessageVOModel.this) {
                        // Double check under the lock so that concurrent first calls start only
                        // one worker thread.
                        if(!isThreadStart.get()) {
                            isThreadStart.set(true);
                            handlerThread = new CMHandlerThread("messageUI");
                            handlerThread.start();
                            singleHandler = new Handler(handlerThread.getLooper());
                        }
                    }
                    if(null!=singleHandler){
                        singleHandler.post(r);
                    }
                }
            },cid);
            messageDataProvider.addDataProviderHook(dataProviderHook);

        }
        // Runs for both new and injected providers, so a conversation from the params overrides
        // whatever the provider held.
        if(mConversation!=null){
            messageDataProvider.setConversation(mConversation);
        }
        messageDataProvider.setInitFullFlag(props.isInitFullFlag());
        messageDataProvider.setEventListener(this);
        messageObservableList = messageDataProvider.getObservableList();
        // When the provider already holds messages and no rows exist yet, rows are built right
        // away, but only if the initial load event was seen or the provider reports its preload
        // complete, so the screen can show data before any new event.
        if(messageObservableList!=null&&messageObservableList.size()>0){
            if(preMessageList.size()==0){
                if(isReceivedInitData||messageDataProvider.getIsPreLoadOnDataComplete().get()){
                    preMessageList.addAll(messageVOConvert.convert(messageDataProvider.getListData()));
                }
            }
        }
        // The first set reported for a change type is stored as given; later sets of the same type
        // are merged into it until onEvent reads and clears the map.
        observableListOnListChangedCallback = new ObserverListBinder<Message, MessageVO>() {
            @Override
            public void notify(OnListChangedType changedType, HashSet<Message> msgCodeList) {
                if(listChangedTypeMap.get(changedType)!=null){
                    Set<Message> set = listChangedTypeMap.get(changedType);
                    set.addAll(msgCodeList);
                }else{
                    listChangedTypeMap.put(changedType, msgCodeList);
                }
            }
        };
        messageObservableList.addOnListChangedCallback(observableListOnListChangedCallback);

    }

    @Override
    public void onStart() {
        if(messageDataProvider!=null){
            messageDataProvider.onStart();
        }
    }

    @Override
    public void addOnListChangedCallback(OnListChangedCallback<List<MessageVO>> callback) {
        synchronized (onListChangedCallbackList) {
            onListChangedCallbackList.add(callback);
        }
    }

    @Override
    public void addEventListener(EventListener listener) {
        mEventListeners.add(listener);
    }

    @SuppressLint("NewApi")
    @Override
    public List<MessageVO> getMessageVOList() {
        // Row data may only be touched on the main thread; any other thread gets a
        // RuntimeException instead of the list.
        if(Looper.getMainLooper().getThread() != Thread.currentThread()){
            throw new RuntimeException("禁止在非主线程操作preMessageList");
        }
        return preMessageList;
    }

    @Override
    public void clearData(){
        messageDataProvider.clearData();
    }

    @Override
    public void loadMessage() {
        ChatPageLoad.getInstance().startDataLoadTime();
        if(isReceivedInitData){
            MessageLog.e("messageUILoad"," isReceivedInitData return");
            return;
        }
        if(initMessageCode !=null){
            messageDataProvider.loadInit(ConversationIdentifier.obtain(target,cvsType,bizType,entityType),FetchType.FetchTypeNew,pageSize,null,initMessageCode);

        }else{
            messageDataProvider.loadInit(ConversationIdentifier.obtain(target,cvsType,bizType,entityType),FetchType.FetchTypeOld,pageSize,null);
        }
        UiTraceMonitor.getInstance().trace(TAG+" loadMessage()");
    }

    @Override
    public void loadMoreMessage(MessageVO messageVO) {
        UiTraceMonitor.getInstance().trace(TAG+" loadMoreMessage()",messageVO);
        messageDataProvider.loadMoreAsync(ConversationIdentifier.obtain(target,cvsType,bizType,entityType), FetchType.FetchTypeOld,pageSize,null);
    }

    @Override
    public void loadMoreMessage(int count, DataCallback<List<Message>> callback) {
        tempLoadCallback = callback;
        messageDataProvider.loadMoreAsync(ConversationIdentifier.obtain(target,cvsType,bizType,entityType), FetchType.FetchTypeOld,count,null);
    }

    @Override
    public void loadRangeMessage(Message start, Message end, DataCallback<List<Message>> callback) {
        tempLoadCallback = callback;
        messageDataProvider.loadMessageByRange(ConversationIdentifier.obtain(target,cvsType,bizType,entityType),start,end,null);
    }

    @Override
    public void loadLastMessage(MessageVO messageVO) {
        UiTraceMonitor.getInstance().trace(TAG+" loadLastMessage()", messageVO);
        messageDataProvider.loadMoreAsync(ConversationIdentifier.obtain(target,cvsType,bizType,entityType), FetchType.FetchTypeNew,pageSize,null);
    }

    /** Whether the rows already have a converter (a page hands one in with a preloaded provider). */
    public boolean hasMessageVOConverter() {
        return messageVOConvert != null;
    }

    @Override
    public void setMessageVOConverter(IMessageVOConverter messageVOConverter) {
        messageVOConvert = messageVOConverter;
    }

    @Override
    public void sendMemoryMessage(final MessageVO messageVO) {
        if(messageVO!=null){
            messageDataProvider.addMsgData(Arrays.asList((Message) messageVO.originMessage), FetchType.FetchTypeNew);
            memoryMessageList.add((Message) messageVO.originMessage);
        }
    }

    @Override
    public void sendOldMemoryMessage(final MessageVO messageVO) {
        // Same as sendMemoryMessage but inserts on the old side of the list.
        if(messageVO!=null){
            messageDataProvider.addMsgData(Arrays.asList((Message) messageVO.originMessage),FetchType.FetchTypeOld);
            memoryMessageList.add((Message) messageVO.originMessage);
        }
    }

    @Override
    public void addMessageHook(IDataProviderHook messageHook) {
        messageDataProvider.addDataProviderHook(messageHook);
    }

    @Override
    public void removeMessageHook(IDataProviderHook messageHook) {
        messageDataProvider.removeDataProviderHook(messageHook);
    }

    @Override
    public void removeMemoryMessage(MessageVO messageVO) {
        // Removes just this message from the provider; memoryMessageList still keeps it.
        if(messageVO!=null){
            messageDataProvider.removeMsgDataList(Arrays.asList((Message) messageVO.originMessage));
        }
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void setPageSize(int size) {
        pageSize=size;
    }

    @SuppressLint("NewApi")
    @Override
    public void onDestroy() {
        if(messageDataProvider!=null){
            messageDataProvider.setEventListener(null);
            messageDataProvider.removeDataProviderHook(dataProviderHook);
            messageDataProvider.onDestroy();
            messageDataProvider.setLoadingDataFlag(false);
        }
        mEventListeners.clear();
        isDestory.set(true);
        isThreadStart.set(false);
        if(null!=messageObservableList){
            messageObservableList.removeOnListChangedCallback(observableListOnListChangedCallback);
        }
        try{
            if(handlerThread != null){
                if(Build.VERSION.SDK_INT>=18){
                    handlerThread.quitSafely();
                }else{
                    handlerThread.quit();
                }
            }
            if(onListChangedCallbackList != null){
                onListChangedCallbackList.clear();
            }
        }catch (Error error){
            MessageLog.e(TAG,error,new Object[0]);
        }
    }

    @Override
    public boolean smartReloadMessage() {
        if(messageDataProvider!=null){
            return messageDataProvider.smartReload();
        }
        return false;
    }

    /**
     * Converts the whole provider list on the calling thread, then replaces all rows on the main
     * thread and reports one full change to each callback.
     */
    private void onNotifyDataSetChanged(){
        final List<MessageVO> MessageVOListTemp = messageVOConvert.convert(messageDataProvider.getObservableList());
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                preMessageList.clear();
                preMessageList.addAll(MessageVOListTemp);
                synchronized (onListChangedCallbackList) {
                    for (OnListChangedCallback<List<MessageVO>> listOnListChangedCallback : onListChangedCallbackList) {
                        listOnListChangedCallback.onChanged(preMessageList);
                    }
                }
            }
        });
    }

    /**
     * Looks up the row by message code in a snapshot of the rows and updates only the first match.
     * Status becomes 1 while progress is below 100 and 2 at 100 or above; for example 45 gives 1
     * and 100 gives 2. The notified index comes from preMessageList, since the snapshot holds the
     * same row objects.
     */
    private void onItemProgressChanged(final Message message,final int progress){

        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                List<MessageVO> tempList = new ArrayList<>(preMessageList);
                for (int i=0; i<tempList.size(); i++){
                    Message item = (Message) tempList.get(i).originMessage;
                    if(message.getMsgCode().equals(item.getMsgCode())){
                        MessageVO vo = tempList.get(i);
                        vo.uploadProgress=progress;
                        vo.uploadStatus= progress<100?1:2;
                        synchronized (onListChangedCallbackList) {
                            for (OnListChangedCallback<List<MessageVO>> listOnListChangedCallback : onListChangedCallbackList) {
                                listOnListChangedCallback.onItemRangeChanged(preMessageList,preMessageList.indexOf(vo),1);
                            }
                        }
                        break;
                    }
                }

            }
        });


    }


    /**
     * Reports only the number of rows, zero for null, to each callback on the main thread.
     */
    private void onItemLoad(List<MessageVO> addList){
        int count = 0;
        if(addList != null && addList instanceof List){
            count=addList.size();
        }
        final int finalCount = count;
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (onListChangedCallbackList) {
                    for (OnListChangedCallback<List<MessageVO>> listOnListChangedCallback : onListChangedCallbackList) {
                        listOnListChangedCallback.onItemLoad(finalCount);
                    }
                }
            }
        });
    }

    @Override
    public void onEvent(final Event<?> event) {
        if(event == null){
            return;
        }
        if("event_type_message_load_all_finish".equals(event.type)
                || "event_type_message_add_loading".equals(event.type)){
            if(mEventListeners.size()>0){
                for (EventListener listener : mEventListeners){
                    if(listener!=null){
                        event.arg1 = messageDataProvider;
                        listener.onEvent(event);
                    }
                }
            }
        }else {
            // A progress event without a message is dropped; otherwise it updates the row's
            // progress and, with no return after it, still goes through the diff below.
            if(MessageConstant.Event.MESSAGE_UPLOAD_PROGRESS_EVENT_TYPE.equals(event.type)){
                if(event.arg1 == null){
                    return;
                }
                Message msg = (Message) event.arg1;
                onItemProgressChanged(msg, (Integer)event.arg3);
            }
            if("event_type_message_load".equals(event.type)){
                // Marks initial data as received and answers a pending range or count callback
                // once with the event's message list.
                isReceivedInitData=true;
                if(tempLoadCallback!=null){
                    tempLoadCallback.onData((List<Message>) event.content);
                    tempLoadCallback=null;
                }
                MessageLog.e("messageUILoad","--isReceivedInitData--");
            }
            final Set<MessageVO> changedList = new HashSet<>();
            // Without a converter the event is neither diffed nor forwarded to listeners.
            if(messageVOConvert == null){
                MessageLog.e("messageUILoad","messageVOConvert is null ");
                return;
            }
            synchronized (onListChangedCallbackList){
                // Only messages reported as range-changed are converted into changedList;
                // DiffCallBack treats those rows as having new contents.
                if(listChangedTypeMap.keySet().contains(OnListChangedType.onItemRangeChanged)){
                    Set<Message> changedSet = listChangedTypeMap.get(OnListChangedType.onItemRangeChanged);
                    changedList.addAll(messageVOConvert.convert(new ArrayList(changedSet)));
                }
            }

            // Clearing here means each batch of binder reports is consumed by exactly one diff.
            listChangedTypeMap.clear();
            final List<MessageVO> newList = messageVOConvert.convert(messageDataProvider.getObservableList());
            if(Env.isDebug()){
                MessageLog.e("messageUILoad","size: "+messageDataProvider.getObservableList().size()+"\nobject: "+messageDataProvider.getObservableList().hashCode()+"Thread: "+Thread.currentThread().getName());
            }

            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Move detection is turned on only when the data source is "imba". The diff is
                    // computed against the rows still in preMessageList, before they are replaced.
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallBack(preMessageList, newList,changedList),"imba".equals(dataSource));
                    // Snapshot of the old rows, because removal positions refer to the list before
                    // the update.
                    final List<MessageVO> oldMessageList = new ArrayList<>(preMessageList);
                    preMessageList.clear();
                    // Rows are swapped before dispatch, so insert, move and change callbacks
                    // receive the updated list.
                    preMessageList.addAll(newList);
                    diffResult.dispatchUpdatesTo(new ListUpdateCallback() {
                        @Override
                        public void onInserted(int postion, int itemCount) {
                            UiTraceMonitor.getInstance().trace("messageUILoad onInserted()  startPostion=" + postion + ",itemCount=" + itemCount);
                            // Each insert batch closes the data-load timing with its item count
                            // and starts the UI-load timing.
                            ChatPageLoad.getInstance().endDataLoadTime(itemCount,bizType+"");
                            ChatPageLoad.getInstance().startUiLoadTime();
                            synchronized (onListChangedCallbackList) {
                                for (OnListChangedCallback<List<MessageVO>> listOnListChangedCallback : onListChangedCallbackList) {
                                    listOnListChangedCallback.onItemRangeInserted(preMessageList, postion, itemCount);
                                }
                            }
                        }

                        @Override
                        public void onRemoved(int postion, int itemCount) {
                            UiTraceMonitor.getInstance().trace("messageUILoad onRemoved()  startPostion=" + postion + ",itemCount=" + itemCount);
                            synchronized (onListChangedCallbackList) {
                                for (OnListChangedCallback<List<MessageVO>> listOnListChangedCallback : onListChangedCallbackList) {
                                    listOnListChangedCallback.onItemRangeRemoved(oldMessageList, postion, itemCount);
                                }
                            }
                        }

                        @Override
                        public void onMoved(int fromPosition, int toPosition) {
                            UiTraceMonitor.getInstance().trace("messageUILoad onMoved()  fromPosition=" + fromPosition + ",toPosition=" + toPosition);
                            synchronized (onListChangedCallbackList) {
                                for (OnListChangedCallback<List<MessageVO>> listOnListChangedCallback : onListChangedCallbackList) {
                                    listOnListChangedCallback.onItemRangeMoved(preMessageList, fromPosition, toPosition);
                                }
                            }
                        }

                        @Override
                        public void onChanged(int position, int count, Object payload) {
                            UiTraceMonitor.getInstance().trace("messageUILoad onChanged()  startPostion=" + position + ",itemCount=" + count);
                            synchronized (onListChangedCallbackList) {
                                for (OnListChangedCallback<List<MessageVO>> listOnListChangedCallback : onListChangedCallbackList) {
                                    listOnListChangedCallback.onItemRangeChanged(preMessageList, position, count);
                                }
                            }
                        }

                    });
                    // After a load event the callbacks also learn the new total row count.
                    if("event_type_message_load".equals(event.type)){
                        onItemLoad(preMessageList);
                    }
                    // Listeners get the event on the main thread only after the rows and range
                    // callbacks have been updated.
                    if(mEventListeners.size()>0){
                        for (EventListener listener : mEventListeners){
                            if(listener!=null){
                                listener.onEvent(event);
                            }
                        }
                    }
                }
            });

        }

    }

    /**
     * Takes every locally injected message back out of the provider in one call; the list itself
     * is not cleared.
     */
    private void removeMemoryMessage(){
        if(messageDataProvider!=null){
            messageDataProvider.removeMsgDataList(memoryMessageList);
        }
    }

    @Override
    public void setMessageDataProvider(MessageDataProvider messageDataProvider){
        this.messageDataProvider=messageDataProvider;
        isUseDpBuilder=true;
        if(messageDataProvider!=null){
            MessageLog.e("messageUILoad","---setMessageDataProvider--");
            messageDataProvider.setEventListener(this);
        }
    }

    /**
     * Rows match when their underlying messages are equal; a matched row counts as changed only
     * when it sits in updateMsgSet.
     */
    public static class DiffCallBack extends DiffUtil.Callback {
        private List<MessageVO> oldList,newList;
        private Set<MessageVO> updateMsgSet;

        public DiffCallBack(List<MessageVO> mMessageVOList, List<MessageVO> newList, Set<MessageVO> updateMsgSet) {
            this.oldList = mMessageVOList;
            this.newList = newList;
            this.updateMsgSet = updateMsgSet;
        }

        @Override
        public int getOldListSize() {
            // A null list counts as empty, so the diff yields all insertions or all removals.
            return oldList != null ? oldList.size() : 0;
        }

        @Override
        public int getNewListSize() {
            return newList != null ? newList.size() : 0;
        }


        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            MessageVO oldItem = oldList.get(oldItemPosition);
            MessageVO newItem = newList.get(newItemPosition);
            // A null row never matches another, so it shows up as a removal and an insertion.
            if(oldItem != null &&  newItem != null){
                return oldItem.originMessage.equals(newItem.originMessage);
            }
            return false;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // The set holds freshly converted rows, so this membership test relies on MessageVO's
            // equals and hashCode to match the old row object.
            if(updateMsgSet==null||!updateMsgSet.contains(oldList.get(oldItemPosition))){
                return true;
            }
            return false;
        }

    }

    /**
     * Runs before the provider handles incoming messages and removes, in place, each type-129
     * message whose template JSON has opType "update"; for example a raw content of
     * {"opType":"update"} is dropped. Messages with a missing body or template, or unreadable
     * JSON, are reported and kept.
     */
    public IDataProviderHook dataProviderHook = new IDataProviderHook<Message>() {
        @Override
        public List<Message> hookBeforeDataHandle(List<Message> list, CallContext callContext) {
            if(list!=null && !list.isEmpty()){
                List<Message> removeList = new ArrayList<>();
                for(Message message:list){
                    if(message != null && message.getMsgType() == 129 && message.getMsgContent() != null){
                        TemplateMsgBody templateMsgBody = (TemplateMsgBody) message.getMsgContent();
                        if (templateMsgBody == null || templateMsgBody.getTemplate() == null) {
                            MessageLinkGuardian.msgConvertMonitor("msg_vo_model_exception", account.getLongNick(), templateMsgBody == null ? "NullTemplateMsgBody" : "NullTemplate");
                            continue;
                        }
                        Template msgTemplate = ((TemplateMsgBody) message.getMsgContent()).getTemplate();
                        try {
                            JSONObject jsonObject = new JSONObject(msgTemplate.getRawContent());
                            String opType = jsonObject.optString("opType");
                            if(TextUtils.equals(opType,"update")){
                                removeList.add(message);
                            }
                        }catch (Throwable throwable){
                                MessageLinkGuardian.msgConvertMonitor("msg_vo_model_exception", account.getLongNick(), "ErrorTemplateContent");
                        }
                    }

                }

                if(!removeList.isEmpty()){
                    list.removeAll(removeList);
                }
            }
            return list;
        }

        @Override
        public List<Message> hookAfterDataHandle(ListDataProvider listDataProvider) {
            // Adds no processing after the provider has handled the data.
            return null;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }
    };

}
