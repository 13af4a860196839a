/*
 * Lets a user reply to a chat message by quoting it, and attaches that quote to the next send. On
 * mount it keeps references to the quote-input and chat-input components as they are observed. A
 * quote event stores the quoted message under the conversation code, clears the input, shows the
 * quote bar and opens the keyboard. A send event copies the stored message into the event data as
 * a Quote. A message-flow touch, or the step posted after a send, hides the bar and drops the
 * stored message. The map is the state these paths share.
 */
package com.taobao.message.chatbiz.feature.multi;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.message.chatbiz.ChatTBSUtil;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.extmodel.message.msgbody.Quote;
import com.taobao.message.extmodel.message.msgbody.TextMsgBody;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.ui.chatinput.ChatInputOpenComponent;
import com.taobao.message.ui.layer.ChatLayer;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.uibiz.chat.quote.MPQuoteInputComponent;

import java.util.HashMap;

@ExportExtension
public class QuoteFeature extends ChatBizFeature {

    public static final String NAME = "extension.message.chat.quote";

    private String TAG = "QuoteFeature";


    /**
     * Keyed by conversation code, so each conversation holds at most one pending quote, and
     * quoting again in the same conversation replaces the earlier message.
     */
    private HashMap<String,Message> mQuoteMsgs = new HashMap<>(4);

    /**
     * Assigned asynchronously once the component with this id is observed; it is null until then,
     * which is why every use checks it.
     */
    private MPQuoteInputComponent mMPQuoteInputComponent;

    private ChatInputOpenComponent mChatInputOpenComponent;

    @Override @NonNull public String getName() {
        return NAME;
    }

    @Override public void componentWillMount(@NonNull ChatLayer layer) {
        super.componentWillMount(layer);
        // Each subscription is added to mDisposables alongside the feature's other subscriptions;
        // the first one only logs in debug builds.
        mDisposables.add(observeComponentById("DefaultChatComponent",
            MessageFlowWithInputOpenComponent.class).subscribe(component -> {
            if (MessageLog.isDebug()) {
                MessageLog.d("quote", "componentWillMount");
            }
        }));
        mDisposables.add(observeComponentById("id_quote_input_comp",
            MPQuoteInputComponent.class).subscribe((component) -> {
            if (MessageLog.isDebug()) {
                MessageLog.d("quote", "componentWillMount");
            }
            mMPQuoteInputComponent = component;
        }));
        // Only this subscription supplies an error handler, and that handler just logs the error.
        mDisposables.add(observeComponentById("DefaultChatInputComponent",
            ChatInputOpenComponent.class).subscribe(component -> {
            mChatInputOpenComponent = component;
        },(e) -> {
            MessageLog.e(TAG,e.toString());
        }));
    }

    @Override public boolean handleEvent(BubbleEvent<?> event) {
        if (MessageLog.isDebug()) {
            MessageLog.d("quote", "handleEvent" + event.name);
        }
        // Only quote events carrying a MessageVO are handled here; any other event goes on to the
        // touch and send checks and then to the superclass.
        if (equalsEvent(event,"MPMEventQuote") && event.object != null && event.object instanceof MessageVO){
            ChatTBSUtil.ctrlClick("Message_Reply");
            MessageVO messageVo = (MessageVO) event.object;
            String nickName = messageVo.senderName;
            if (messageVo.originMessage != null) {
                Message originMessage = (Message)messageVo.originMessage;
                String userId = originMessage.getSender().getTargetId();
                if (MessageLog.isDebug()) {
                    MessageLog.d("quote", "nickName = " + nickName + ", userId = " + userId);
                }
                // The branch needs both a sender name and a sender id. Once they are present it
                // returns false even if the input component is missing or the content is empty, so
                // the superclass never receives the event.
                if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(userId)) {
                    if (mChatInputOpenComponent != null) {
                        mChatInputOpenComponent.cleanInputText();
                        // The message is stored before its content is checked. If the content
                        // resolves to empty, no quote bar appears, and handleActionSend repeats
                        // the check, so nothing is attached to the send.
                        mQuoteMsgs.put(mConversation.getConvCode().getCode(),originMessage);
                        if (MessageLog.isDebug()) {
                            MessageLog.d("quote", "cleanInputText");
                        }
                        if (originMessage != null) {
                            String messageContent = getMessageContent(originMessage);
                            if (originMessage.getSender() != null && !TextUtils.isEmpty(messageContent)) {
                                Quote quote = new Quote(originMessage.getMsgType(),originMessage.getSender().getTargetId(),messageContent);
                                if (mMPQuoteInputComponent != null) {
                                    if (MessageLog.isDebug()) {
                                        MessageLog.d("quote", " showQuoteInputComponent");
                                    }
                                    mMPQuoteInputComponent.showQuoteInputComponent(quote,messageVo.senderName);
                                    mChatInputOpenComponent.showSoftInput();
                                }
                            }

                        }
                    }
                    return false;
                }
            }
        }

        // A touch clears the quote and still reaches the superclass, while a send returns false
        // after it is handled.
        if (equalsEvent(event,"EVENT_MESSAGE_FLOW_TOUCH")) {
            clearQuoteState();
        } else if (equalsEvent(event,"send")) {
            handleActionSend(event);
            return false;
        }
        return super.handleEvent(event);
    }

    private void clearQuoteState() {
        if (mMPQuoteInputComponent != null) {
            if (MessageLog.isDebug()) {
                MessageLog.d("quote", " showQuoteInputComponent");
            }
            mMPQuoteInputComponent.hideQuoteInputComponent();
        }
        // The input text is cleaned only when a quote was pending for this conversation, so
        // touching the flow without a quote leaves typed text alone.
        if (mQuoteMsgs.remove(mConversation.getConvCode().getCode()) != null
            && mChatInputOpenComponent != null) {
            mChatInputOpenComponent.cleanInputText();
        }
    }

    /**
     * With no pending quote, event.data is left untouched; otherwise the map is created if absent
     * and receives the Quote under "MPMDataQuote".
     */
    private void handleActionSend(BubbleEvent<?> event) {
        Message message = mQuoteMsgs.get(mConversation.getConvCode().getCode());
        if (message != null) {
            if (event.data == null) {
                event.data = new HashMap<>();
            }
            String messageContent = getMessageContent(message);
            if (message.getSender() != null && !TextUtils.isEmpty(messageContent)) {
                event.data.put("MPMDataQuote",new Quote(message.getMsgType(),message.getSender().getTargetId(),messageContent));
            }
        }
        // Clearing is posted rather than run inline, so it runs on the UI handler after this
        // method has returned.
        UIHandler.post(new Runnable() {
            @Override public void run() {
                clearQuoteState();
            }
        });
    }

    /**
     * Text is returned only for type 101, whose body is read as TextMsgBody. Type 108, delete
     * status 2, or a null body all give "". For example, a type-101 message reading "hi" returns
     * "hi", but the same message with delete status 2 returns "".
     */
    public String getMessageContent(Message message) {
        if (message == null) {
            return "";
        }
        if (message.getMsgType() == 108 || message.getDeleteStatus() == 2) {
            return "";
        }
        if (message.getMsgContent() == null) {
            return "";
        }
        switch (message.getMsgType()) {
            case 101:
                return ((TextMsgBody) message.getMsgContent()).getText();
            default:
                return "";
        }
    }

    /**
     * Adds only a debug log after the superclass handling.
     */
    @Override public void onReceive(NotifyEvent<?> event) {
        super.onReceive(event);
        if (MessageLog.isDebug()) {
            MessageLog.d("quote", "onReceive" + event.name);
        }
    }

}
