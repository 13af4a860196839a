/*
 * Lets a user quote a message in a chat and sends that quote along with the next outgoing message.
 * componentWillMount subscribes to the chat, quote-input and chat-input components and keeps each
 * one once it is published; until then those fields stay null, and handleEvent checks most of them
 * before use. A quote event clears the input, records the message under the current conversation
 * code, inserts an @ mention of the sender and shows the quote view as an input header. A "send"
 * event attaches a Quote to the event data under "MPMDataQuote", then clears the state; touching
 * the message flow also clears it.
 */
package com.taobao.message.groupchat.component.quoteinput;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.message.chat.api.component.chat.ChatContract;
import com.taobao.message.chat.api.component.chatinput.InputContract;
import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.datasdk.facade.message.newmsgbody.Quote;
import com.taobao.message.datasdk.facade.message.newmsgbody.TextMsgBody;
import com.taobao.message.groupchat.groupat.GroupAtHelper;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import java.util.HashMap;

@ExportExtension
public class QuoteFeature extends ChatBizFeature{
    /**
     * Tag for error logs; the debug logs use the literal "quote" instead.
     */
    private String TAG = "QuoteFeature";
    public static final String NAME = "extension.message.chat.quote";

    /**
     * msg extra key
     */
    private static final String KEY_QUOTE_CONTENT = "quote_content_ref";

    /**
     * conversationCode ->该会话引用的消息
     */
    private HashMap<String,Message> mQuoteMsgs = new HashMap<String, Message>(4);

    /**
     * quote input ui view
     */
    private QuoteInputComponent mQuoteInputComponent;

    /**
     * InputView与业务的接口
     */
    private InputContract.IInput mChatInputOpenComponent;

    /**
     * MessageFlowView与业务的接口
     */
    private ChatContract.IChat mMessageFlowWithInputOpenComponent;

    /**
     * Created when the chat component is published, and used to insert an @ mention of the quoted
     * sender.
     */
    private GroupAtHelper groupAtHelper;

    @Override
    public void componentWillMount(@NonNull AbsComponentGroup componentGroup) {
        super.componentWillMount(componentGroup);
        mDisposables.add(observeComponentById("DefaultChatComponent", ChatContract.IChat.class)
                .subscribe(openMessageFowComp -> {
                    if (MessageLog.isDebug()){
                        MessageLog.d("quote","componentWillMount");
                    }
                    mMessageFlowWithInputOpenComponent = openMessageFowComp;
                }));
        // 引用输入组件
        mDisposables.add(observeComponentById("id_quote_input_comp", QuoteInputComponent.class)
                .subscribe(openComp -> {
                    if (MessageLog.isDebug()){
                        MessageLog.d("quote","componentWillMount");
                    }
                    mQuoteInputComponent = openComp;
                }));
        mDisposables.add(observeComponentById("DefaultChatInputComponent", InputContract.IInput.class)
                .subscribe(inputOpenComponent -> {
                    mChatInputOpenComponent = inputOpenComponent;
                }, e -> {
                    MessageLog.e(TAG, e.toString());
                }));
        // The cast requires the published IChat to also be an AbsComponentGroup; any other
        // implementation throws ClassCastException here.
        mDisposables.add(observeComponentById("DefaultChatComponent", ChatContract.IChat.class)
                .subscribe(openMessageFowComp -> {
                    AbsComponentGroup group = (AbsComponentGroup) openMessageFowComp;
                    groupAtHelper = new GroupAtHelper(
                            mContext,
                            mEntityType,
                            mIdentity,
                            mDataSource,
                            mTarget,
                            group);
                    groupAtHelper.onComponentLoaded(group);
                }));

    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        if (MessageLog.isDebug()){
            MessageLog.d("quote","handleEvent" + event.name);
        }
        if ( equalsEvent(event,"MPMEventQuote")) {
            if (event.object != null && event.object instanceof MessageVO) {
                MessageVO messageVO = (MessageVO)event.object;
                String nickName = messageVO.senderName;
                // 在群聊场景下，需要取目标消息的viewMap中的group_nick
                Object group_nick = messageVO.originMessage == null ? null
                        : ((Message)messageVO.originMessage).getViewMap().get("group_nick");
                if (group_nick != null){
                    nickName = (String)group_nick;
                }
                if (messageVO.originMessage != null) {
                    Message message = (Message)messageVO.originMessage;
                    String userId = message.getSender().getTargetId();
                    if (MessageLog.isDebug()){
                        MessageLog.d("quote","nickName = " + nickName + ", userId = " + userId);
                    }
                    // Both a name and a sender id are required; if either is empty, the event
                    // falls through to super.handleEvent.
                    if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(userId)){
                        if (mChatInputOpenComponent != null && mConversation != null
                                && mConversation.getConversationCode() != null){
                            // The input is cleared before the quote is recorded, so the quote
                            // starts with empty text.
                            mChatInputOpenComponent.cleanInputText();
                            mQuoteMsgs.put(mConversation.getConversationCode(), message);
                            if (MessageLog.isDebug()){
                                MessageLog.d("quote","cleanInputText");
                            }

                            if (message != null) {
                                String content = "";
                                // A non-empty strArg0 overrides the text derived from the message.
                                if (TextUtils.isEmpty(event.strArg0)) {
                                    content = getMessageContent(message);
                                } else {
                                    content = event.strArg0;
                                }
                                // The mention is inserted only when the quoted sender is not the
                                // current account, so quoting your own message adds no @.
                                String senderId = String.valueOf(mIAccount.getUserId());
                                if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(userId)
                                        && !userId.equals(senderId)) {
                                    groupAtHelper.processAt(userId, nickName, false);
                                }
                                if (message.getSender() != null && !TextUtils.isEmpty(content)) {
                                    // Caching the text in the local ext makes getMessageContent
                                    // return it at send time, so text supplied through strArg0 is
                                    // what gets sent.
                                    message.getLocalExt().put(KEY_QUOTE_CONTENT, content);
                                    Quote quote = new Quote(
                                            101,
                                            message.getSender().getTargetId(),
                                            content);

                                    if(mQuoteInputComponent != null){
                                        if (MessageLog.isDebug()){
                                            MessageLog.d("quote"," showQuoteInputComponent");
                                        }
                                        mQuoteInputComponent.showQuoteInputComponent(quote, messageVO.senderName);
                                        if (mMessageFlowWithInputOpenComponent != null){
                                            // The quote view is added as a header above the input,
                                            // then the soft keyboard is opened.
                                            mMessageFlowWithInputOpenComponent.addInputHeader(
                                                    mQuoteInputComponent.getUIView(),false, 0, 2);
                                        }
                                        mChatInputOpenComponent.showSoftInput();
                                    }
                                }
                            }
                        }
                        // Once name and id are present the event stops here with false, even if
                        // the conversation or component checks above skipped the work.
                        return false;
                    }
                }
            }
        }else if (equalsEvent(event,"event.message.msgflow.touch")){
            // Dismisses any pending quote, then the event continues to super.handleEvent.
            clearQuoteState();
        }else if (equalsEvent(event,"send")){
            handleActionSend(event);
            // Send is not passed to super.handleEvent.
            return false;
        }
        return super.handleEvent(event);
    }

    private void clearQuoteState(){
        if (mQuoteInputComponent != null){
            if (MessageLog.isDebug()){
                MessageLog.d("quote"," showQuoteInputComponent");
            }
            mQuoteInputComponent.hideQuoteInputComponent();
            if (mMessageFlowWithInputOpenComponent != null){
                mMessageFlowWithInputOpenComponent.removeInputHeader(mQuoteInputComponent.getUIView(), false);
            }
        }
        MessageLog.e(TAG,"clearQuoteState");

        // The view is hidden even without a conversation, but the map entry can be removed only
        // with a conversation code.
        if (mConversation == null || mConversation.getConversationCode() == null){
            return;
        }
        // The input is cleared only when a quote was actually pending, so a touch with no quote
        // leaves typed text alone.
        if(mQuoteMsgs.remove(mConversation.getConversationCode()) != null){
           if (mChatInputOpenComponent != null){
               mChatInputOpenComponent.cleanInputText();
           }
        }
    }

    private void handleActionSend(final BubbleEvent<?> event){

        if (mConversation != null && mConversation.getConversationCode() != null){
            Message quoteMessage = mQuoteMsgs.get(mConversation.getConversationCode());
            if (quoteMessage != null){
                // Creates the data map if the event has none, so the quote can be attached.
                if (event.data == null){
                    event.data = new HashMap<String,Object>();
                }
                // Returns the text cached in the local ext at quote time when present, otherwise
                // text from the message body.
                String content = getMessageContent(quoteMessage);
                if (quoteMessage.getSender() != null && !TextUtils.isEmpty(content)){
                    Quote quote = new Quote(
                            101,
                            quoteMessage.getSender().getTargetId(),
                            content);
                    event.data.put("MPMDataQuote", quote);
                }
            }
        }

        // Clearing is posted rather than run inline, so it happens after this handler returns and
        // the send event has gone on with its quote data.
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                clearQuoteState();
            }
        });
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Checks run in order: null message, type 108 or status 2 return ""; a cached local-ext string
     * is returned as is; otherwise no original data gives "", type 101 is parsed as a TextMsgBody
     * and its text returned, and any other type gives "". Example: a type 101 message with no
     * cache returns its body text.
     */
    public String getMessageContent(Message quoteMessage){
        String ret = "";
        if (quoteMessage == null){
            return ret;
        }
        if (quoteMessage.getMsgType() == 108 || quoteMessage.getStatus() == 2) {
            return ret;
        }
        if (quoteMessage.getLocalExt().get(KEY_QUOTE_CONTENT) != null) {
            return (String) quoteMessage.getLocalExt().get(KEY_QUOTE_CONTENT);
        } else {
            if (quoteMessage.getOriginalData() == null) {
                return ret;
            }
            if (quoteMessage.getMsgType() == 101) {
                TextMsgBody temp = new TextMsgBody(quoteMessage.getOriginalData());
                return temp.getText();
            }
        }
        return ret;
    }
}
