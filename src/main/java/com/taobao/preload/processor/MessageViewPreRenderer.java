/*
 * Asks a render pool to prepare message row views ahead of use. process posts its work through
 * UIHandler.post and returns at once. When that work runs, each message in a copy of the batch is
 * counted by render direction, then renderPool pre-renders center, left and right rows, at least
 * five of each. messageCounts is kept across calls, so earlier batches add to later ones. The
 * PreloadCallback passed to process is never invoked by this class.
 */
package com.taobao.preload.processor;

import android.util.SparseIntArray;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.extmodel.message.MessageExtUtil;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.ui.messageflow.view.helper.WrapViewHolderHelper;
import com.taobao.message.ui.preload.MessageViewRenderPool;
import com.taobao.message.ui.preload.MessageViewRenderType;
import com.taobao.preload.PreloadCallback;
import com.taobao.preload.PreloadProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageViewPreRenderer implements PreloadProcessor {
    public static transient volatile IpChange $ipChange;
    private MessageViewRenderPool renderPool = new MessageViewRenderPool();
    /**
     * Keyed by direction value, with -1 for centered rows; a key never put reads as 0. Counts only
     * ever go up.
     */
    private SparseIntArray messageCounts = new SparseIntArray(16);

    public static void preRenderAll(MessageViewPreRenderer messageViewPreRenderer) {
        messageViewPreRenderer.preRenderByCounts();
    }

    public static void registerMessage(MessageViewPreRenderer messageViewPreRenderer, Message message) {
        messageViewPreRenderer.registerMessageType(message);
    }

    @Override
    public void process(Map<String, Object> map, ConversationIdentifier conversationIdentifier,
                           List<Message> list,
                           final PreloadCallback aVar) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(
                "a.(Ljava/util/Map;Lcom/taobao/message/service/inter/conversation/model/ConversationIdentifier;Ljava/util/List;Lcom/taobao/preload/a;)V",
                new Object[]{this, map, conversationIdentifier, list, aVar});
        } else {
            UIHandler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    // The list is copied when the posted work runs, not when process is called,
                    // and the loop iterates that copy rather than the caller's list.
                    for (Message message : new ArrayList<>(list)) {
                        MessageViewPreRenderer.registerMessage(MessageViewPreRenderer.this, message);
                    }
                    MessageViewPreRenderer.preRenderAll(MessageViewPreRenderer.this);
                }
            });
        }
    }

    private void registerMessageType(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/message/service/inter/message/model/Message;)V", new Object[]{this, message});
            return;
        }
        int type = getRenderDirection(message);
        int count = this.messageCounts.get(type);
        // All three layouts are registered on every call, whatever this message's direction, so
        // each kind is registered before preRenderByCounts asks for it.
        this.renderPool.register("mp_chat_item_msg_right", MessageViewRenderType.RIGHT, WrapViewHolderHelper.RIGHT_LAYOUT_ID);
        this.renderPool.register("mp_chat_item_msg_left", MessageViewRenderType.LEFT, WrapViewHolderHelper.LEFT_LAYOUT_ID);
        this.renderPool.register("mp_chat_item_msg_center", MessageViewRenderType.CENTER, WrapViewHolderHelper.CENTER_LAYOUT_ID);
        this.messageCounts.put(type, count + 1);
    }

    private void preRenderByCounts() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Each kind gets at least five views. Example: with 12 received, 2 sent and no centered
        // messages counted so far, left gets 12, right 5 and center 5.
        int preRenderSizeOfLeft = Math.max(this.messageCounts.get(MessageExtUtil.Direction.RECEIVE.getValue()), 5);
        int preRenderSizeOfRight = Math.max(this.messageCounts.get(MessageExtUtil.Direction.SEND.getValue()), 5);
        int preRenderSizeOfCenter = Math.max(this.messageCounts.get(-1), 5);
        this.renderPool.preRender("mp_chat_item_msg_center", MessageViewRenderType.CENTER, preRenderSizeOfCenter);
        this.renderPool.preRender("mp_chat_item_msg_left", MessageViewRenderType.LEFT, preRenderSizeOfLeft);
        this.renderPool.preRender("mp_chat_item_msg_right", MessageViewRenderType.RIGHT, preRenderSizeOfRight);
    }

    private int getRenderDirection(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("b.(Lcom/taobao/message/service/inter/message/model/Message;)I", new Object[]{this, message})).intValue();
        }
        // Types 106, 108 and 118 and messages with delete status 2 count as centered (-1). Every
        // other message uses MessageExtUtil.getDirection, whose RECEIVE value preRenderByCounts
        // reads for left rows and whose SEND value it reads for right rows.
        if (message.getMsgType() == 106 || message.getMsgType() == 108 || message.getMsgType() == 118 || message.getDeleteStatus() == 2) {
            return -1;
        }
        return MessageExtUtil.getDirection(message);
    }
}
