/*
 * Keeps a chat message list view in step with a message view-model. It forwards the model's
 * list-change callbacks to the view on the main thread, maps pull gestures to loadMoreMessage or
 * loadLastMessage, and decides when to scroll to the bottom or to a given message. When the props
 * turn on the load-more animation, it keeps a placeholder message at the head of the data
 * provider's list, steers load cursors past it, and removes it once the model reports that
 * everything is loaded. Model events are turned into BubbleEvents and dispatched. start() pushes
 * the current data and begins loading, and end() detaches the hook and the placeholder.
 */
package com.taobao.message.chat.component.messageflow.presenter;

import android.annotation.SuppressLint;
import android.databinding.ObservableList;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.taobao.message.chat.api.component.messageflow.MessageFlowContract;
import com.taobao.message.chat.component.messageflow.base.AbMessageFlowPresenter;
import com.taobao.message.chat.component.messageflow.base.AbMessageFlowView;
import com.taobao.message.chat.component.messageflow.base.IMessageVOModel;
import com.taobao.message.chat.component.messageflow.data.LoadingMessageHelper;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.chat.component.messageflow.dp.IMessageLoadHook;
import com.taobao.message.chat.component.messageflow.dp.IMessageResPreLoadCallBack;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.constant.MessageConstant;
import com.taobao.message.kit.dataprovider.CallContext;
import com.taobao.message.kit.dataprovider.IDataProviderHook;
import com.taobao.message.kit.dataprovider.ListDataProvider;
import com.taobao.message.kit.provider.ConfigurableInfoProvider;
import com.taobao.message.kit.tools.event.Event;
import com.taobao.message.kit.tools.event.EventListener;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.FetchType;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MessageFlowPresenter extends AbMessageFlowPresenter {

    private static final String TAG = "MessageFlowPresenter";
    private static final String LOADING_ID_PRE ="loading";

    /**
     * Message to land on at first load. When it is non-null, useNewVersion() is true and the first
     * insert scrolls to this message instead of the bottom.
     */
    private MsgCode mInitMsgCode;
    /**
     * Cleared by the first onInnerItemRangeInserted, so the initial scroll (to the bottom or to
     * mInitMsgCode) happens once.
     */
    private boolean mFirstLoadFlag = true;
    /**
     * Guards handleEvent so the placeholder is sent into the model on the first qualifying scroll
     * only.
     */
    private boolean mFirstScrollFlag = true;
    /**
     * When true, handleEvent swaps which pull gesture calls loadMoreMessage and which calls
     * loadLastMessage.
     */
    private boolean isReversed = false;
    private MessageFlowContract.Props messageFlowProps;
    private LoadingMessageHelper mLoadingHelper = new LoadingMessageHelper();
    /**
     * Set by the load-all-finish event. Once set, the hook stops re-inserting the placeholder and
     * scrolling no longer sends it.
     */
    private boolean loadingFinish = false;

    AbMessageFlowView mView;
    IMessageVOModel mMessageVOModel;
    /**
     * Stays null unless the props enable the load-more animation. It is registered on the model in
     * the constructor and removed in end().
     */
    private IDataProviderHook mHook;

    /**
     * Registers list callbacks, the optional placeholder hook and cursor hook, and the model event
     * listeners. mView is assigned last, but the listeners read the field when an event runs, not
     * when they are registered.
     */
    public MessageFlowPresenter(AbMessageFlowView view, IMessageVOModel model, MessageFlowContract.Props props) {
        messageFlowProps = props;
        mInitMsgCode = props.getInitMsgCode();
        mMessageVOModel = model;
        model.addOnListChangedCallback(this);
        // Both the provider hook and the cursor-adjusting load hook exist only when the load-more
        // animation is enabled.
        if(props.isShowLoadMoreAnimation()){
           mHook = new IDataProviderHook<Message>(){

       @Override
       public List<Message> hookBeforeDataHandle(List<Message> sourceListData, CallContext context) {
           return sourceListData;
       }

       @Override
       public List<Message> hookAfterDataHandle(ListDataProvider provider) {
           // Works on the provider's live list, so removeDataList and addDataByIndex below change
           // the same list that is returned.
           ObservableList<Message> list = provider.getObservableList();
           if(list != null && list.size() > 0 ){
               // Placeholder default, replaced at once by element 0 whenever the list is
               // non-empty. The new loading message is built from the current head item.
               Message lastMegLocal = new Message(null);
               for(int i = 0;i< list.size();i++){
                   Message target = list.get(i);
                   if(i == 0){
                       lastMegLocal = target;
                   }
                   // Index 0 is skipped, so a placeholder already at the head stays put. A
                   // placeholder found lower down is removed and a fresh one is put at index 0.
                   // Example: [A, B, loading, C] becomes [loading', A, B, C] while loading is
                   // unfinished, and [A, B, C] after it. The break handles at most one placeholder
                   // per call.
                   if(i != 0 && target != null && target.getCode() != null && mLoadingHelper.getLoadingId(false).equals(target.getCode().getMessageId())){
                       provider.removeDataList(Collections.singletonList(target));
                       if(!loadingFinish) {
                           provider.addDataByIndex(mLoadingHelper.createLoadingMessage(lastMegLocal).originMessage, 0);
                       }
                       break;
                   }
               }
           }

           return list;
       }

       @Override
       public void onStart() {

       }

       @Override
       public void onStop() {

       }
    };
           model.addMessageHook(mHook);
           // The previous hook is captured so that loadMessageAfter can still reach it after the
           // wrapper replaces it.
           IMessageLoadHook hook = mMessageVOModel.getMessageLoadHook();

           // The wrapper moves any load cursor that lands on the placeholder onto a real message.
           mMessageVOModel.setMessageLoadHook(new IMessageLoadHook() {
               @Override
               public Message customCursor(Conversation conversation, Message cusorMessage, List<Message> messages) {
                   if (messages != null && messages.size() > 0 && cusorMessage != null) {
                       try {
                           // A cursor whose id starts with "loading" is the placeholder. If the
                           // batch starts with a placeholder, messages.get(1) is used. If it ends
                           // with one, the second-to-last is used. Example: [loading, M1, M2]
                           // gives M1. Index errors on a one-item batch, and null codes, are
                           // caught below, and the cursor is kept as it was.
                           if (cusorMessage.getCode().getMessageId().startsWith(LOADING_ID_PRE)) {
                               if (messages.get(0).getCode().getMessageId().startsWith(LOADING_ID_PRE)) {
                                   cusorMessage = messages.get(1);
                               } else {
                                   if (messages.get(messages.size() - 1).getCode().getMessageId().startsWith(LOADING_ID_PRE)) {
                                       cusorMessage = messages.get(messages.size() - 2);
                                   }
                               }
                           }
                       }catch (Exception e){}
                   }
                   return cusorMessage;
               }

               @Override
               public void loadMessageAfter(Conversation conversation, Map<String, Object> params, Message cusorMessage, List<Message> messages, IMessageResPreLoadCallBack callBack) {
                   // Delegates to the hook that was installed before this presenter, and does
                   // nothing if there was none.
                   if (hook != null) {
                       hook.loadMessageAfter(conversation,params,cusorMessage,messages,callBack);
                   }
               }
           });
        }

        // Handles placeholder life-cycle events and the first-page notice. It is registered
        // whether or not useNewVersion() is true.
        model.addEventListener(new EventListener() {
            @Override
            public void onEvent(Event event) {
                // Once all messages are loaded, the placeholder is taken out of the model's memory
                // list, and loadingFinish stops the hook from adding it back.
                if ("event_type_message_load_all_finish".equals(event.type)) {
                    loadingFinish = true;
                    mMessageVOModel.removeMemoryMessage(mLoadingHelper.getLoadingMessage());

                }else if("event_type_message_add_loading".equals(event.type)){
                    //添加loading提示
                    ListDataProvider listDataProvider = (ListDataProvider)event.arg1;
                    // arg1 carries the provider whose list should get the placeholder. The same
                    // repositioning as after a data update is run on it by calling the hook
                    // directly.
                    if(listDataProvider ==null){
                        return;
                    }
                    MessageLog.e("messageUILoad","-EVENT_TYPE_MESSAGE_ADD_LOADING- ");
                    if(mHook != null) {
                       mHook.hookAfterDataHandle(listDataProvider);
                    }
                }else if("event_type_message_load".equals(event.type) ){
                    //传递首页数据完成事件
                    Object obj = event.arg2;
                    if(obj == null){
                        return;
                    }
                    // Only an arg2 of Boolean true dispatches "event.message.first.page", carrying
                    // the event content and name.
                    if(obj instanceof Boolean){
                        if((Boolean)obj == true){
                            MessageLog.e("MessageFlowPresenter"," first page event dispatch ");
                            BubbleEvent bubbleEvent = new BubbleEvent("event.message.first.page",event.content);
                            bubbleEvent.strArg0 = event.name;
                            bubbleEvent.boolArg0 = true;
                            dispatch(bubbleEvent);
                        }
                    }
                }
            }
        });

        // In cursor mode (initial message or specific range), scrolling for newly arrived messages
        // is decided here, and onInnerItemRangeInserted returns early for appended items.
        if (useNewVersion()) {
            model.addEventListener(new EventListener() {
                @Override
                public void onEvent(Event event) {
                    if (MessageConstant.Event.MESSAGE_ARRIVE_EVENT_TYPE.equals(event.type)) {

                        Object content = event.content;
                        // An arrival with no content is still reported upward, with boolArg0 false
                        // to say no scroll happened.
                        if(content == null){
                            BubbleEvent bubbleEvent = new BubbleEvent("event.message.msgflow.arrive",null);
                            bubbleEvent.strArg0 = event.name;
                            bubbleEvent.boolArg0 = false;
                            dispatch(bubbleEvent);
                            return;
                        }
                        // An event named "1" always scrolls to the bottom and reports boolArg0
                        // true, without checking the visible position.
                        if("1".equals(event.name)) {
                            mView.scrollToBottom();

                            List<Message> ageMessage = (List<Message>) event.content;
                            BubbleEvent bubbleEvent = new BubbleEvent("event.message.msgflow.arrive", ageMessage);
                            bubbleEvent.strArg0 = event.name;
                            bubbleEvent.boolArg0 = true;
                            dispatch(bubbleEvent);
                            return;
                        }
                        List<Message> message2 = (List<Message>)event.content;
                        List<MessageVO> messageList = model.getMessageVOList();
                        boolean needScroll = false;
                        // lastMessage stays null for an empty list, so needScroll stays false and
                        // no scroll occurs.
                        final int lastMessageIndex = messageList.size() - 1;
                        MessageVO lastMessage = null;
                        if (lastMessageIndex >= 0) {
                            lastMessage = messageList.get(lastMessageIndex);
                        }
                        if (lastMessage != null) {
                            // The number of arrived messages widens the near-bottom window. See
                            // needToScrollToBottomNew.
                            needScroll = needToScrollToBottomNew(messageList, lastMessage, message2.size());
                        }
                        if (needScroll) {
                            mView.scrollToBottom();
                        }

                        BubbleEvent bubbleEvent = new BubbleEvent("event.message.msgflow.arrive",message2);
                        bubbleEvent.strArg0 = event.name;
                        bubbleEvent.boolArg0 = needScroll;
                        dispatch(bubbleEvent);
                    }else if("event_type_message_load".equals(event.type) ){
                        if(event.arg1 instanceof  Boolean){
                            //最新数据scrollToBottom
                            boolean latestPage = (boolean)event.arg1;
                            if(latestPage){
                                mView.scrollToBottom();
                            }
                        }
                    }else if("event_type_lost_init_message_cursor".equals(event.type)){
                        // Reported when the model could not find the initial cursor message, so
                        // that a parent can react.
                        BubbleEvent bubbleEvent = new BubbleEvent("event.message.msgflow.initCursorLost");
                        dispatch(bubbleEvent);
                    }
                }
            });
            // A second listener that scrolls to the bottom on a latest-page load event, running
            // alongside the one above.
            model.addEventListener(new EventListener() {
                @Override
                public void onEvent(Event event) {
                    if("event_type_message_load".equals(event.type) ){
                        if(event.arg1 instanceof  Boolean){
                            boolean latestPage = (boolean)event.arg1;
                            if(latestPage){
                                mView.scrollToBottom();
                            }
                        }
                    }
                }
            });
        }

        mView = view;
    }

    /**
     * Cursor mode is on when an initial message code was given or the model reports a
     * specific-range load.
     */
    private boolean useNewVersion() {
        return (mInitMsgCode != null || mMessageVOModel.getSpecificRangeMessageFlag());
    }

    @Override
    public void clearData() {
        mMessageVOModel.clearData();
    }

    @Override
    public void setReversed(boolean isReversed) {
        this.isReversed = isReversed;
    }

    @Override
    public boolean smartReload() {
        return mMessageVOModel.smartReloadMessage();
    }

    @Override
    public void scrollToMessage(MsgCode msgCode) {
        // Does nothing for a null code or an empty list.
        if (msgCode == null) {
            return;
        }
        List<MessageVO> list = mMessageVOModel.getMessageVOList();
        if (list.size() <= 0) {
            return;
        }
        // The code is first resolved to its merged counterpart, so the search matches what the
        // list holds.
        final MsgCode msgCodeFinal = getMergeMessage(msgCode);
        if (containsMsg4VO(list, msgCodeFinal)) {
            int i = 0;
            for (; i < list.size(); i++) {
                if (((Message)list.get(i).originMessage).getCode().equals(msgCodeFinal)) {
                    break;
                }
            }
            // The adapter position is the list index plus the header count. If no equal code were
            // found, i would equal list.size(), but containsMsg4VO has already made sure a match
            // exists.
            mView.scrollToPositionWithOffset(i + mView.getHeaderViewsCount(), 0);
        } else {
            // When the target is not loaded, 15 messages are fetched with FetchTypeNew starting at
            // the target. The view is changed only on the UI thread.
            mMessageVOModel.loadSpecificRangeMessage(FetchType.FetchTypeNew, 15, null, msgCodeFinal, new DataCallback<List<Message>>() {
                @Override
                public void onData(List<Message> data) {
                    UIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            MsgCode finalMessageCode = getMergeMessage(msgCodeFinal);
                            if (containsMsg4VO(mMessageVOModel.getMessageVOList(), finalMessageCode)) {
                                // Position 0 is used without the header offset, which puts the top
                                // of the newly loaded range in view.
                                mView.scrollToPositionWithOffset(0, 0);
                            }
                        }
                    });

                }

                @Override
                public void onError(String errorCord, String errorMsg, Object postData) {
                    MessageLog.e(TAG, "errorCode:" + errorCord + ", errorMsg:" + errorMsg);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Linear scan comparing codes with equals. Each item's originMessage is cast to Message, and
     * msgCode must be non-null.
     */
    final boolean containsMsg4VO(List<MessageVO> list, MsgCode msgCode) {
        for (MessageVO vo : list) {
            if (msgCode.equals(((Message)vo.originMessage).getCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the merged message's code only when it exists and has a non-empty id that differs,
     * ignoring case, from the given id. In every other case, including a thrown exception, the
     * input code is returned.
     */
    final MsgCode getMergeMessage(MsgCode msgCode) {
        try {
            Message message = mMessageVOModel.getMergeMessage(msgCode);
            if (message != null && message.getCode() != null
                    && !TextUtils.isEmpty(message.getCode().getMessageId())
                    && !message.getCode().getMessageId().equalsIgnoreCase(msgCode.getMessageId())) {
                return message.getCode();
            }
        } catch (Exception e) {
            if (Env.isDebug()) {
                MessageLog.d(TAG, "MessageFlowComponent getMergeMessage error");
                e.printStackTrace();
            }
        }
        return msgCode;
    }

    @Override
    public void start() {
        // Existing items are replayed as one insertion from 0. That creates the placeholder from
        // the first item and runs the first-load scroll before loading starts.
        mView.setData(mMessageVOModel.getMessageVOList());
        int ui = mMessageVOModel.getMessageVOList().size();
        if(ui > 0) {
            this.onItemRangeInserted(mMessageVOModel.getMessageVOList(), 0, ui);
        }
        MessageLog.e("messageUILoad", " present start ui " + "get size is " + ui);

        // onStart() is called before loadMessage(), so the model is started before it loads.
        mMessageVOModel.onStart();
        mMessageVOModel.loadMessage();

    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        if (event == null) {
            return false;
        }

        // Status clicks are consumed without any action.
        if (TextUtils.equals("event.message.msgflow.sendStatusClick", event.name)) {
            return true;

        } else if (TextUtils.equals("event.message.msgflow.listScrolled", event.name)) {
            // intArg1 < 0 is taken as a scroll toward older items. On the first such scroll, while
            // loading is unfinished, the placeholder is sent into the model once.
            if(mFirstScrollFlag &&  event.intArg1 < 0 &&!loadingFinish){
                mFirstScrollFlag = false;
                mMessageVOModel.sendOldMemoryMessage(mLoadingHelper.getLoadingMessage());
            }
            return true;
        } else {
            // Reversed lists swap the gesture mapping. In a normal list, pull-up calls
            // loadLastMessage only in cursor mode, and otherwise falls through to return false.
            if (isReversed) {
                if (TextUtils.equals(event.name, "event.message.msgflow.listPullUpToLoad")) {
                    mMessageVOModel.loadMoreMessage(null);
                    return true;
                } else if (TextUtils.equals(event.name, "event.message.msgflow.listPullDownToLoad")) {
                    mMessageVOModel.loadLastMessage(null);
                    return true;
                }
            } else {
                if (TextUtils.equals(event.name, "event.message.msgflow.listPullDownToLoad")) {
                    mMessageVOModel.loadMoreMessage(null);
                    return true;
                }else if (TextUtils.equals(event.name, "event.message.msgflow.listPullUpToLoad")) {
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
    @SuppressLint("NewApi")
    public void onChanged(List<MessageVO> sender) {
        // This compares the main looper's thread with the caller. Off-thread changes are posted to
        // UIHandler, so the view is only touched from the main thread.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            onInnerChanged(sender);
        } else {
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    onInnerChanged(sender);
                }
            });
        }
    }

    private void onInnerChanged(List<MessageVO> sender) {
        // A null sender skips setData but still refreshes the view.
        if(sender != null){
            mView.setData(sender);
        }
        mView.notifyDataSetChanged();

    }

    @Override
    @SuppressLint("NewApi")
    public void onItemRangeRemoved(List<MessageVO> sender, final int positionStart, final int itemCount) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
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

    @Override
    @SuppressLint("NewApi")
    public void onItemRangeInserted(final List<MessageVO> sender, final int positionStart, final int itemCount) {
        // The placeholder is created once, from the first item, the first time a non-empty insert
        // arrives with the animation enabled. This runs on the calling thread before the view
        // update is posted.
        if (sender != null && sender.size() > 0  && mLoadingHelper.getLoadingMessage() == null && messageFlowProps.isShowLoadMoreAnimation()) {
               mLoadingHelper.createLoadingMessage((Message) sender.get(0).originMessage);
        }
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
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

    private void onInnerItemRangeInserted(List<MessageVO> sender, int positionStart, int itemCount) {
        MessageLog.e("messageUILoad"," ui onInnerItemRangeInserted" );

        this.mView.setData(sender);
        this.mView.notifyAddMessageNew(positionStart,itemCount);

        // The first insert after construction only does the initial positioning and returns, and
        // the append logic below is skipped.
        if (mFirstLoadFlag) {
            mFirstLoadFlag = false;
            if (mInitMsgCode == null) {
                mView.scrollToBottom();
            } else {
                // If the initial message is not in the list (-1), no scroll or highlight happens.
                int messagePosition = findMessagePositon(mInitMsgCode);
                if (messagePosition >= 0) {
                    mView.scrollToPositionWithOffset(messagePosition + mView.getHeaderViewsCount(), 0);
                    final int finalMessagePosition = messagePosition;
                    final ConfigurableInfoProvider configurableInfoProvider = ConfigManager.getInstance().getConfigurableInfoProvider();
                    // Highlighting is on unless the "shimmerItem" config under
                    // "mpm_business_switch" is set to something other than "1". A null provider
                    // turns it off. It runs 100 ms later so the scroll can settle, and it uses the
                    // index without the header offset.
                    if(configurableInfoProvider != null && "1".equals(configurableInfoProvider.getConfig("mpm_business_switch","shimmerItem","1"))) {
                        UIHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mView.shimmerItemByPosition(finalMessagePosition, Color.parseColor("#27FFC300"));
                            }
                        }, 100);
                    }
                }
            }
            MessageLog.e("messageUILoad", "onInnerItemRangeInserted end--" + itemCount);

            return;
        }
        // Only inserts that end at the list's end (appends) may auto-scroll here. Inserts above
        // the end, such as older pages, never scroll.
        if (sender.size() != 0 && positionStart + itemCount == sender.size()) {
            // In cursor mode, the arrival listener makes this decision instead.
            if(useNewVersion()) {
                return;
            }
            if (needToScrollToBottom(sender, sender.get(sender.size() - 1), positionStart, itemCount)) {
                mView.scrollToBottom();
            }
        }
    }

    /**
     * Returns the index of the first item whose Message code equals msgCode. It skips null or
     * non-Message items, and returns -1 for a null code or no match.
     */
    private int findMessagePositon(MsgCode msgCode) {
        if(msgCode == null) {
            return -1;
        }
        List<MessageVO> messages = mMessageVOModel.getMessageVOList();
        for (int i = 0; i < messages.size(); i++) {
            if(messages.get(i) != null && messages.get(i).originMessage instanceof  Message && msgCode.equals(((Message)messages.get(i).originMessage).getCode())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    @SuppressLint("NewApi")
    public void onItemRangeChanged(List<MessageVO> sender, final int startPosition, final int itemCount) {
        // The change, move and remove callbacks all follow the same main-thread check as
        // onChanged.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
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



    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    @Override
    public void onItemRangeMoved(List<MessageVO> sender, final int fromPosition, final int toPosition) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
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

    /**
     * Decides whether an append should pull the view to the bottom.
     */
    private boolean needToScrollToBottom(List<MessageVO> mMessageVOList, MessageVO message, int positionStart, int itemCount) {
        // A last item with headType 2 always scrolls.
        if (message.headType == 2) {
            return true;
        }
        // Scrolls if the item just before the inserted range was the last visible one, so the user
        // was at the end.
        if (mView.getLastVisiblePosition() + 1 == positionStart && positionStart + itemCount == mMessageVOList.size()) {
            return true;
        }

        // also follow new items when the list is already shown close to its end
        return mView.getLastVisiblePosition() >= mMessageVOList.size() - 4;
    }

    /**
     * The window grows with the arrival count. Example: 30 items and 2 arrived give a threshold of
     * 30 - 3 - 2 = 25, so a last visible position of 25 or more scrolls.
     */
    private boolean needToScrollToBottomNew(List<MessageVO> mMessageVOList, MessageVO message, int arrivedItemCount) {
        return mView.getLastVisiblePosition() >= mMessageVOList.size() - 3 - arrivedItemCount;
    }

    @Override
    public void end() {
        super.end();
        // The placeholder exists only if an insert created it, so removal is skipped otherwise.
        if(mLoadingHelper.getLoadingMessage() != null){
            mMessageVOModel.removeMemoryMessage(mLoadingHelper.getLoadingMessage());
        }
        // Detaches the provider hook registered in the constructor.
        mMessageVOModel.removeMessageHook(mHook);

    }

    @Override
    public void onItemLoad(int position) {

    }

}
