/*
 * Watches the chat message list and, once per feature instance, inserts a local hint message just
 * before the first message with readStatus 0 in a changed range at the tail of the list.
 * componentWillMount subscribes to the flow component and registers a callback whose range-changed
 * hook runs checkInsertLastViewTipMessage. That method picks the message and hands its sort and
 * send times to insertLastViewTipMessage, which builds and sends the tip. mMessageFlow and
 * isShowLastViewFlag are the state these steps share.
 */
package com.taobao.message.feature.imba;

import android.support.annotation.NonNull;

import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.chat.component.messageflow.MessageFlowComponent;
import com.taobao.message.ui.messageflow.base.OnListChangedCallback;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.datasdk.facade.message.NewMessageBuilder;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import java.util.List;

@ExportExtension
public class LastViewTipFeature extends ChatBizFeature {
    public static final String NAME = "extension.message.official.lastViewTip";
    /**
     * Set when the subscription delivers the component; until then insertLastViewTipMessage
     * returns without doing anything.
     */
    private MessageFlowComponent mMessageFlow;

    /**
     * Set once the tip is sent and cleared nowhere here, so later range changes never add a second
     * tip.
     */
    private boolean isShowLastViewFlag = false;

    @Override
    public void componentWillMount(@NonNull AbsComponentGroup componentGroup) {
        super.componentWillMount(componentGroup);

        // Looks up the component registered as "DefaultFeedComponent"; the subscription is kept in
        // mDisposables with the feature's other subscriptions.
        mDisposables.add(this.observeComponentById("DefaultFeedComponent", MessageFlowComponent.class).subscribe(messageFlowComponent -> {
            mMessageFlow = messageFlowComponent;
            messageFlowComponent.addOnListChangedCallback(new OnListChangedCallback<List<MessageVO>>() {
                @Override
                public void onChanged(List<MessageVO> data) {
                }

                @Override
                public void onItemRangeInserted(List<MessageVO> data, int start, int length) {

                }

                // Only range changes trigger the check; full changes, inserts, removals and moves
                // are ignored.
                @Override
                public void onItemRangeChanged(List<MessageVO> data, int positionStart, int length) {
                    checkInsertLastViewTipMessage(data, positionStart, length);
                }

                @Override
                public void onItemRangeRemoved(List<MessageVO> data, int start, int length) {

                }

                @Override
                public void onItemRangeMoved(List<MessageVO> data, int start, int length) {

                }

                @Override
                public void onItemLoad(int type) {

                }
            });
        }));
    }

    final void checkInsertLastViewTipMessage(List<MessageVO> data, int start, int length) {
        //检查数据的有效性
        if (data == null || data.isEmpty() || data.size() != (start + length)) {
            return;
        }

        //查找变更范围内的第一条未读消息
        MessageVO lastMessage = null;
        boolean hasLastViewMessage = false;
        // Scans only the changed range, skips null entries and stops at the first message with
        // readStatus 0.
        for (int i = 0; i < length; i++) {
            MessageVO message = data.get(start + i);
            if (message != null && message.readStatus == 0) {
                hasLastViewMessage = true;
                lastMessage = message;
                break;
            }
        }

        if (hasLastViewMessage) {
            if (lastMessage != null) {
                // The tip is positioned from the underlying SDK message's sort time and send time,
                // so a view object without one produces no tip.
                com.taobao.messagesdkwrapper.messagesdk.msg.model.Message originMessage = (com.taobao.messagesdkwrapper.messagesdk.msg.model.Message)lastMessage.originMessage;
                if (originMessage != null) {
                    insertLastViewTipMessage(originMessage.getSortTimeMicrosecond(),
                                             originMessage.getSendTime());
                }
            }
        }
    }

    /**
     * 插入上次看到的tip
     */
    private void insertLastViewTipMessage(long sortTimeMicrosecond, long sendTime) {
        if (mMessageFlow == null) {
            return;
        }
        // A zero sort time gives no position to anchor the tip to, so nothing is inserted and the
        // flag stays unset.
        if (sortTimeMicrosecond == 0) {
            return;
        }

        if (isShowLastViewFlag) {
            return;
        }

        isShowLastViewFlag = true;
        // Subtracting one from the send time, and on the next line from the sort time, places the
        // tip one unit earlier than the chosen message, so a sort time of 5000 gives the tip 4999
        // and it sorts just ahead of it.
        com.taobao.messagesdkwrapper.messagesdk.msg.model.Message tipMessage = NewMessageBuilder.createLastViewHintMessage("上次看到这里",sendTime - 1 , mConversation.getConversationCode());
        tipMessage.setSortTimeMicrosecond(sortTimeMicrosecond - 1);
        mMessageFlow.sendOldMemoryMessage(tipMessage);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
