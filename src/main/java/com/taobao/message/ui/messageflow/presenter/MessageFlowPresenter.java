/*
 * Drives a message list view from an IMessageVOModel. It registers itself as the model's
 * list-change callback and passes inserts, changes, moves and removals to the AbMessageFlowView on
 * the main thread, deciding when to scroll to the bottom or to an initial message. A data-provider
 * hook plus event listeners keep a synthetic "loading" message at index 0 of the provider list
 * until the model reports that everything is loaded. start() must follow construction, so the view
 * holds the list before loadMessage runs; end() removes the loading message and detaches the hook.
 */
package com.taobao.message.ui.messageflow.presenter;

import android.annotation.SuppressLint;
import android.databinding.ObservableList;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.constant.MessageConstant;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.extmodel.message.MessageExtUtil;
import com.taobao.message.extmodel.message.msgbody.CustomMsgBody;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.platform.dataprovider.list_data_provider.CallContext;
import com.taobao.message.platform.dataprovider.list_data_provider.IDataProviderHook;
import com.taobao.message.platform.dataprovider.list_data_provider.ListDataProvider;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.message.model.UnReadInfo;
import com.taobao.message.ui.messageflow.base.AbMessageFlowPresenter;
import com.taobao.message.ui.messageflow.base.AbMessageFlowView;
import com.taobao.message.ui.messageflow.base.IMessageVOModel;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;

import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;

/**
 *
 * @Description: 消息流的展示presenter
 */

public class MessageFlowPresenter extends AbMessageFlowPresenter  {

    /**
     * When set, most methods below hand their call to ipc$dispatch and return its result instead
     * of running their own body. The call is passed as a signature string plus this and the boxed
     * arguments.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "MessageFlowPresenter";
    /**
     * Prefix of the synthetic loading message id; combined with loadingId it gives ids such as
     * "loading1".
     */
    private static final String LOADING_ID_PRE = "loading";

    private IDataProviderHook mHook;
    private AbMessageFlowView mView;
    private IMessageVOModel mMessageVOModel;

    private MessageFlowViewContract.Props messageFlowProps;
    private MsgCode mInitMsgCode;
    private boolean mInitFullFlag;
    /**
     * Stays true until the first insertion is handled; that first insertion scrolls to the bottom
     * or to mInitMsgCode.
     */
    private boolean mFirstLoadFlag = true;
    /**
     * Lets the first upward scroll push the loading message exactly once.
     */
    private boolean mFirstScrollFlag = true;
    /**
     * When true, the meanings of pull-up and pull-down in handleEvent are swapped.
     */
    private boolean isReversed= false;

    /**
     * Set by the load-all-finish event; after that the hook stops re-inserting the loading message
     * and scrolling no longer sends it.
     */
    private boolean loadingFinish = false;
    /**
     * Counter behind the loading ids; it stays 0 until the first loading message is built.
     */
    private int loadingId = 0;
    /**
     * Current synthetic loading message, created lazily from the first list item; it is removed
     * from the model on load-all-finish and in end().
     */
    private MessageVO mLoadingMessage;

    @Override
    public boolean smartReload() {
        if (null != $ipChange) {
            return (boolean) $ipChange.ipc$dispatch("smartReload.()Z", new Object[]{this});
        }
        // Delegates entirely to the model; the view is refreshed later through the list-change
        // callbacks.
        return mMessageVOModel.smartReloadMessage();
    }

    public MessageFlowPresenter(AbMessageFlowView view, IMessageVOModel messageModel, MessageFlowViewContract.Props messageFlowProps) {
        this.messageFlowProps = messageFlowProps;
        // Props are read first because useNewVersion, which runs a few steps below, depends on
        // these two values.
        this.mInitMsgCode = this.messageFlowProps.getInitMsgCode();
        this.mInitFullFlag = this.messageFlowProps.isInitFullFlag();
        this.mMessageVOModel = messageModel;
        // Registering as the callback routes every list mutation of the model into the onItem*
        // methods below.
        mMessageVOModel.addOnListChangedCallback(this);
        mHook = new IDataProviderHook<Message>() {
            @Override
            public List<Message> hookBeforeDataHandle(List<Message> newData, CallContext callContext) {
                return newData;
            }

            @Override
            public List<Message> hookAfterDataHandle(ListDataProvider listDataProvider) {
                // Walks the provider list, remembering element 0. The first later element whose id
                // equals the current loading id is removed. A fresh loading message is then built
                // from element 0 and, unless loading has finished, inserted at index 0. Example:
                // [m1, m2, loading1] becomes [loading2, m1, m2].
                ObservableList<Message> observableList = listDataProvider.getObservableList();
                if (observableList != null && observableList.size() > 0) {
                    Message firstMessage = new Message();
                    for (int i = 0; i < observableList.size(); i++) {

                        Message message = observableList.get(i);
                        if (i == 0) {
                            //记录下第一条消息
                            firstMessage = message;
                        }
                        // The i != 0 test skips a loading message that is already at the top. It
                        // also ensures firstMessage has been taken from index 0 before any match.
                        if (i != 0 && message != null && getLoadingId(false).equals(message.getMsgCode().getMessageId())) {
                            //删除"加载"记录，后面加入一条假的新数据"加载"消息
                            listDataProvider.removeDataList(Collections.singletonList(message));
                            // createLoadingMessage advances the counter, so the next pass compares
                            // against the new id.
                            mLoadingMessage = createLoadingMessage(firstMessage);
                            if (!loadingFinish) {
                                listDataProvider.addDataByIndex(mLoadingMessage.originMessage, 0);
                            }
                            // Only the first matching entry is handled per pass.
                            break;
                        }
                    }
                }
                return observableList;
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }
        };
        mMessageVOModel.addMessageHook(mHook);
        // Load-all-finish marks loading done and drops the loading message from memory. The
        // add-loading event carries the provider in arg1 and re-runs the hook on it directly,
        // moving the loading entry back to the top.
        mMessageVOModel.addEventListener((event -> {
            if ("event_type_message_load_all_finish".equals(event.type)) {
                loadingFinish = true;
                mMessageVOModel.removeMemoryMessage(mLoadingMessage);
            } else if ("event_type_message_add_loading".equals(event.type)) {
                ListDataProvider listDataProvider = (ListDataProvider) event.arg1;
                if (listDataProvider != null) {
                    MessageLog.e("messageUILoad", "-EVENT_TYPE_MESSAGE_ADD_LOADING- ");
                    mHook.hookAfterDataHandle(listDataProvider);
                }
            }
        }));

        // This extra listener is registered only when opening at a given message without a full
        // load; it then handles scrolling for arrivals instead of onInnerItemRangeInserted.
        if (useNewVersion()) {
            mMessageVOModel.addEventListener((event -> {
                if (MessageConstant.Event.MESSAGE_ARRIVE_EVENT_TYPE.equals(event.type)) {
                    // An arrival with no content is still bubbled up, with a null list and
                    // boolArg0 false meaning no scroll happened.
                    if (event.content == null) {
                        BubbleEvent<List<MessageVO>> bubbleEvent = new BubbleEvent<List<MessageVO>>("event.message.msgflow.arrive", null);
                        bubbleEvent.strArg0 = event.name;
                        bubbleEvent.boolArg0 = false;
                        dispatch(bubbleEvent);
                    } else if ("1".equals(event.name)) {
                        mView.scrollToBottom();
                        List<MessageVO> arrivedMessageList = (List<MessageVO>) event.content;
                        BubbleEvent<List<MessageVO>> bubbleEvent = new BubbleEvent<List<MessageVO>>("event.message.msgflow.arrive", arrivedMessageList);
                        bubbleEvent.strArg0 = event.name;
                        bubbleEvent.boolArg0 = true;
                        dispatch(bubbleEvent);
                    } else {
                        // Other arrivals scroll only when needToScrollToBottomNew agrees. This
                        // branch reads the last element of the model list, so that list is
                        // expected to be non-empty here.
                        List<MessageVO> arrivedMessageList = (List<MessageVO>) event.content;
                        List<MessageVO> dataList = mMessageVOModel.getMessageVOList();
                        boolean scrollToBottom = needToScrollToBottomNew(dataList, dataList.get(dataList.size() - 1), arrivedMessageList.size());
                        if (scrollToBottom) {
                            mView.scrollToBottom();
                        }
                        BubbleEvent<List<MessageVO>> bubbleEvent = new BubbleEvent<List<MessageVO>>("event.message.msgflow.arrive", arrivedMessageList);
                        bubbleEvent.strArg0 = event.name;
                        bubbleEvent.boolArg0 = scrollToBottom;
                        dispatch(bubbleEvent);
                    }
                } else if ("event_type_message_load".equals(event.type)) {
                    // A load event whose arg1 is Boolean true means the data list was refreshed,
                    // so the view jumps to the bottom.
                    if (event.arg1 instanceof Boolean) {
                        boolean loaded = (boolean) event.arg1;
                        if (loaded) {
                            //刷新dataList的时候，需要滚动到底部
                            mView.scrollToBottom();
                        }
                    }

                }
            }));
        }

        // The listeners read mView only when an event fires, and the field is assigned here at the
        // end of construction.
        mView = view;
    }


    private String getLoadingId(boolean generateNew) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getLoadingId.(Z)Ljava/lang/String;", new Object[]{this, new Boolean(generateNew)});
        }
        // Pre-increment means a new id never repeats. Example: with loadingId 2, true returns
        // "loading3" and leaves the counter at 3; false returns "loading2".
        return LOADING_ID_PRE + (generateNew ? ++loadingId : loadingId);
    }


    private MessageVO createLoadingMessage(final Message firstMessage) {
        if (null != $ipChange) {
            return (MessageVO) $ipChange.ipc$dispatch("createLoadingMessage.(Lcom/taobao/message/service/inter/message/model/Message;)Lcom/taobao/message/ui/messageflow/data/MessageVO;", new Object[]{this, firstMessage});
        }
        // Copies time, parties, data, summary and related fields from firstMessage so the fake
        // entry sorts and renders beside it. It gets its own id, msgType 109, a custom body with
        // customType 105, SEND direction and zero unread counts.
        MessageVO loadingMessageVo = new MessageVO();
        ConversationIdentifier conversationIdentifier = ConversationIdentifier.obtain(messageFlowProps.getTarget(),
                messageFlowProps.getCvsType(), messageFlowProps.getBizType(), messageFlowProps.getEntityType());
        Message loadingMessage = new Message();
        loadingMessage.setSortedTime(firstMessage.getSortedTime());
        loadingMessage.setSender(firstMessage.getSender());
        loadingMessage.setReceiver(firstMessage.getReceiver());
        loadingMessage.setSendTime(firstMessage.getSendTime());
        loadingMessage.setDeleteStatus(firstMessage.getDeleteStatus());
        loadingMessage.setMessageReminder(firstMessage.getMessageReminder());
        loadingMessage.setMsgData(firstMessage.getMsgData());
        loadingMessage.setSummary(firstMessage.getSummary());
        // The ext info is copied into a new HashMap so that later edits to either map do not reach
        // the other. If the copy throws ConcurrentModificationException, it is logged and the
        // field keeps the new Message's default.
        try {
            loadingMessage.setExtInfo(new HashMap<>(firstMessage.getExtInfo()));
        }catch (ConcurrentModificationException e){
            MessageLog.e(TAG,e.toString());
        }
        loadingMessage.setConvCode(firstMessage.getConvCode());
        loadingMessage.setModifyTime(firstMessage.getModifyTime());
        // The conversation identifier comes from the props, not from firstMessage.
        loadingMessage.setConversationIdentifier(conversationIdentifier);
        // Generating a new id here is what lets the hook later recognise this message with
        // getLoadingId(false).
        loadingMessage.setMsgCode(new MsgCode(getLoadingId(true)));
        loadingMessage.setMsgType(109);
        loadingMessage.setUnReadInfo(new UnReadInfo(0, 0));
        CustomMsgBody msgBody = new CustomMsgBody();
        JSONObject customJson = new JSONObject();
        customJson.put("customType", 105);
        msgBody.setContent(customJson.toJSONString());
        loadingMessage.setMsgContent(msgBody);
        MessageExtUtil.setDirection(loadingMessage, MessageExtUtil.Direction.SEND);
        loadingMessageVo.originMessage = loadingMessage;
        return loadingMessageVo;
    }

    private boolean useNewVersion() {
        if (null != $ipChange) {
            return (boolean) $ipChange.ipc$dispatch("useNewVersion.()Z", new Object[]{this});
        }
        // True only when an initial message code exists and the full-load flag is off. Example:
        // opening at a specific message with a partial load gives true; no code gives false.
        return null != mInitMsgCode && !mInitFullFlag;
    }


    @Override
    public void clearData() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("clearData.()V", new Object[]{this});
            return;
        }
        mMessageVOModel.clearData();
    }

    @Override
    public void setReversed(boolean reversed) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setReversed.(Z)V", new Object[]{this, new Boolean(reversed)});
            return;
        }
        isReversed = reversed;
    }

    @Override
    public void start() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("start.()V", new Object[]{this});
            return;
        }
        MessageLog.e("messageUILoad"," MessageFlowPresenter start ");
        // The view gets the model list first. Items already present are replayed as one insertion
        // from 0, so the first-load scroll logic runs. Only then do the model's onStart and
        // loadMessage run.
        mView.setData(mMessageVOModel.getMessageVOList());
        if (mMessageVOModel.getMessageVOList().size() > 0) {
            onItemRangeInserted(mMessageVOModel.getMessageVOList(), 0, mMessageVOModel.getMessageVOList().size());
        }
        MessageLog.e("messageUILoad"," present start ui get size is "+mMessageVOModel.getMessageVOList().size());
        mMessageVOModel.onStart();
        mMessageVOModel.loadMessage();
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        if (null != $ipChange) {
            return (boolean) $ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/message/container/common/event/BubbleEvent;)Z", new Object[]{this, event});
        }
        // Returns true when the event is consumed. Send-status clicks are swallowed, and scroll
        // events are always consumed. Pull events load history or newer messages depending on
        // isReversed; anything else returns false.
        if (event != null) {
            if (TextUtils.equals("EVENT_SEND_STATUS_CLICK", event.name)) {
                return true;
            }else if(TextUtils.equals("MPMMLEventListDidScroll", event.name)){
                // Fires only on the first upward scroll (negative intArg1) before everything is
                // loaded; the flag prevents repeats.
                if(this.mFirstScrollFlag && event.intArg1 < 0 && ! this.loadingFinish){
                    //滑动一次后刷新UI
                    this.mFirstScrollFlag = false;
                    mMessageVOModel.sendOldMemoryMessage(mLoadingMessage);
                }
                return true;
            } else if (isReversed) {
                if (TextUtils.equals(event.name, "list_pull_up_to_load")) {
                    //加载更早的历史消息
                    mMessageVOModel.loadMoreMessage(null);
                    return true;
                } else if (TextUtils.equals(event.name, "list_pull_down_to_load")) {
                    mMessageVOModel.loadLastMessage(null);
                    return true;
                }
            } else {
                // In normal order, pulling down loads older history. Pulling up loads newer
                // messages only in the new-version mode; otherwise it is not consumed.
                if (TextUtils.equals(event.name, "list_pull_down_to_load")) {
                    //加载更早的历史消息
                    mMessageVOModel.loadMoreMessage(null);
                    return true;
                } else if (TextUtils.equals(event.name, "list_pull_up_to_load")) {
                    //新消息加载
                    if (useNewVersion()) {
                        mMessageVOModel.loadLastMessage(null);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onItemLoad(int position) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onItemLoad.(I)V", new Object[]{this, new Integer(position)});
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onChanged(List<MessageVO> sender) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onChanged.(Ljava/util/List;)V", new Object[]{this, sender});
        } else {
            // Every list callback follows the same pattern: run directly on the main thread,
            // otherwise post to UIHandler so the view is touched only on the UI thread.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                //如果是在主线程，直接执行
                onInnerChanged(sender);
            } else {
                //如果在非主线程，需要切到UI线程再处理
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onInnerChanged(sender);
                    }
                });
            }
        }
    }

    private void onInnerChanged(List<MessageVO> sender) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onInnerChanged.(Ljava/util/List;)V", new Object[]{this, sender});
        } else {
            // A null list keeps the view's current data, but a full refresh is still requested.
            if (sender != null) {
                mView.setData(sender);
            }
            mView.notifyDataSetChanged();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onItemRangeInserted(List<MessageVO> sender, int positionStart, int itemCount) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onItemRangeInserted.(Ljava/util/List;II)V", new Object[]{this, sender, new Integer(positionStart), new Integer(itemCount)});
            return;
        }
        // The loading message is built once, from the first inserted item's origin message, only
        // when the props ask for the load-more animation. This runs on the calling thread before
        // any thread switch.
        if (sender != null && sender.size() > 0 && mLoadingMessage == null && messageFlowProps.isShowLoadMoreAnimation()) {
            mLoadingMessage = createLoadingMessage((Message) sender.get(0).originMessage);
        }
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            //如果是在主线程，直接执行
            onInnerItemRangeInserted(sender, positionStart, itemCount);
        } else {
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    onInnerItemRangeInserted(sender, positionStart, itemCount);
                }
            });
        }
    }

    private void onInnerItemRangeInserted(List<MessageVO> sender,int positionStart, int itemCount){
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onInnerItemRangeInserted.(Ljava/util/List;II)V", new Object[]{this, sender, new Integer(positionStart), new Integer(itemCount)});
        } else {
            MessageLog.e("messageUILoad"," ui onInnerItemRangeInserted");
            // The view receives the whole list before being told which range is new.
            mView.setData(sender);
            mView.notifyAddMessageNew(positionStart, itemCount);
            if (mFirstLoadFlag) {
                mFirstLoadFlag = false;
                // With no initial code, the first load jumps to the bottom. Otherwise the view
                // scrolls to that message, shifted by the header count. Example: position 5 with
                // one header scrolls to 6 at offset 0. If the message is not found (-1), no scroll
                // happens.
                if (mInitMsgCode == null) {
                    mView.scrollToBottom();
                } else {
                    int pos = findMessagePositon(mInitMsgCode);
                    if (pos >= 0) {
                        mView.scrollToPositionWithOffset(pos + mView.getHeaderViewsCount(), 0);
                    }
                }
                MessageLog.e("messageUILoad", "onInnerItemRangeInserted end--" + itemCount);
            } else if (sender.size() != 0 && positionStart + itemCount == sender.size() && !useNewVersion()) {
                if (needToScrollToBottom(sender, sender.get(sender.size() - 1), positionStart, itemCount)) {
                    mView.scrollToBottom();
                }
            }
        }
    }

    /**
     * 根据消息msgcode查找在列表中的位置
     */
    private int findMessagePositon(MsgCode msgCode){
        if (null != $ipChange) {
            return (int) $ipChange.ipc$dispatch("findMessagePositon.(Lcom/taobao/message/service/inter/message/model/MsgCode;)I", new Object[]{this, msgCode});
        }
        // Searches the model's current list, not the callback list, by linear scan. It returns the
        // first index whose origin Message has an equal MsgCode, or -1 for a null code or no
        // match.
        if(msgCode != null){
            List<MessageVO> dataList = mMessageVOModel.getMessageVOList();
            for(int i = 0; i < dataList.size(); i++){
                if(dataList.get(i) != null && dataList.get(i).originMessage instanceof Message && msgCode.equals(((Message)dataList.get(i).originMessage).getMsgCode())){
                    return i;
                }
            }
        }
        return -1;
    }



    @SuppressLint("NewApi")
    @Override
    public void onItemRangeChanged(List<MessageVO> sender, int startPosition, int itemCount) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onItemRangeChanged.(Ljava/util/List;II)V", new Object[]{this, sender, new Integer(startPosition), new Integer(itemCount)});
        } else {
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                //如果是在主线程，直接执行
                mView.notifyItemRangeChanged(startPosition, itemCount, null);
            } else {
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.notifyItemRangeChanged(startPosition, itemCount, null);
                    }
                });
            }
        }
    }

    @Override
    public void onItemRangeMoved(List<MessageVO> sender, int fromPosition, int toPosition) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onItemRangeMoved.(Ljava/util/List;II)V", new Object[]{this, sender, new Integer(fromPosition), new Integer(toPosition)});
        } else {
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                //如果是在主线程，直接执行
                mView.notifyItemRangeMoved(fromPosition, toPosition);
            } else {
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.notifyItemRangeMoved(fromPosition, toPosition);
                    }
                });
            }
        }
    }


    @SuppressLint("NewApi")
    @Override
    public void onItemRangeRemoved(List<MessageVO> sender, int positionStart, int itemCount) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onItemRangeRemoved.(Ljava/util/List;II)V", new Object[]{this, sender, new Integer(positionStart), new Integer(itemCount)});
        } else {
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                //如果是在主线程，直接执行
                mView.notifyRemoveMessage(positionStart, itemCount);
            } else {
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.notifyRemoveMessage(positionStart, itemCount);
                    }
                });
            }
        }
    }


    private boolean needToScrollToBottom(List<MessageVO> sender, MessageVO messageVO, int start, int count) {
        if (null != $ipChange) {
            return (boolean) $ipChange.ipc$dispatch("needToScrollToBottom.(Ljava/util/List;Lcom/taobao/message/ui/messageflow/data/MessageVO;II)Z", new Object[]{this, sender, messageVO, new Integer(start), new Integer(count)});
        }
        // Scrolls if the last item has headType 2, or if the new block starts just after the last
        // visible row and reaches the end, or if the last visible row is within the last four.
        // Example: size 20, start 18, count 2: last visible 17 gives true, 16 gives true (16 >=
        // 16), 10 gives false.
        return messageVO.headType == 2 || (mView.getLastVisiblePosition() + 1 == start && start + count == sender.size()) || mView.getLastVisiblePosition() >= sender.size() - 4;
    }

    private boolean needToScrollToBottomNew(List<MessageVO> dataList, MessageVO messageVO, int size) {
        if (null != $ipChange) {
            return (boolean) $ipChange.ipc$dispatch("needToScrollToBottomNew.(Ljava/util/List;Lcom/taobao/message/ui/messageflow/data/MessageVO;I)Z", new Object[]{this, dataList, messageVO, new Integer(size)});
        }
        // Never scrolls when the last item has headType 2. Otherwise it scrolls if the last
        // visible row is at least size - 3 - arrived. Example: 30 items with 2 arrived gives a
        // threshold of 25, so 25 scrolls and 24 does not.
        return !(messageVO.headType == 2 || mView.getLastVisiblePosition() < dataList.size() - 3 - size);
    }

    @Override
    public void end() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("end.()V", new Object[]{this});
            return;
        }
        // The superclass teardown runs first. Then the loading message is dropped from model
        // memory, and the hook is detached so providers stop rewriting the list.
        super.end();
        if(mLoadingMessage != null){
            mMessageVOModel.removeMemoryMessage(mLoadingMessage);
        }
        mMessageVOModel.removeMessageHook(mHook);
    }

    /**
     * Picks a branch by the hash of the method-name string. The one known hash calls the
     * superclass end via super$end. Any other string throws InstantReloadException naming the
     * string, its hash and this class.
     */
    public static Object ipc$super(MessageFlowPresenter presenter, String s, Object... os) throws InstantReloadException {
        switch (s.hashCode()) {
            case -1608439838:
                presenter.super$end();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "com/taobao/message/ui/messageflow/presenter/MessageFlowPresenter"));
        }
    }

    /**
     * Gives the static ipc$super a way to reach AbMessageFlowPresenter.end without running this
     * class's override.
     */
    private void super$end() {
        super.end();
    }

}
