/*
 * Groups the state, props and event names used by the add-friend banner. State begins as
 * "loading"; hide() turns it into an "empty" state and display() into a "normal" one that carries
 * the send text, the plus flag and the content. Props adds a target, a conversation code and a
 * display name to the base props. Event holds the two event-name strings for accepting or
 * cancelling the banner.
 */
package com.taobao.message.chatbiz.taofriend;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationCode;

/**
 * 添加好友协议
 */
public class ContractAddFriend {

    public transient static volatile IpChange $ipChange;

    public static class State extends BaseState {
        public transient static volatile IpChange $ipChange;
        private static final long serialVersionUID = 1L;
        public boolean sendWidthPlus;
        public String sendText;
        public String content;

        public State() {
            // Every new State reads "loading" until hide() or display() sets another value on the
            // instance it creates.
            this.state = "loading";
        }

        public static ContractAddFriend.State hide() {
            // A non-null $ipChange takes over the call: its ipc$dispatch result is returned and
            // the body below is skipped.
            if (null != $ipChange) {
                return (ContractAddFriend.State) ($ipChange.ipc$dispatch("hide.()Lcom/taobao/message/chatbiz/taofriend/ContractAddFriend$State;", new Object[0]));
            }
            ContractAddFriend.State state = new ContractAddFriend.State();
            state.state = "empty";
            return state;
        }

        public static ContractAddFriend.State display(String sendText, boolean sendWidthPlus, String content) {
            if (null != $ipChange) {
                // The boolean is boxed because ipc$dispatch takes an Object array.
                return (ContractAddFriend.State) ($ipChange.ipc$dispatch("display.(Ljava/lang/String;ZLjava/lang/String;)Lcom/taobao/message/chatbiz/taofriend/ContractAddFriend$State;", new Object[]{sendText, new Boolean(sendWidthPlus), content}));
            }
            ContractAddFriend.State state = new ContractAddFriend.State();
            state.state = "normal";
            state.sendText = sendText;
            state.sendWidthPlus = sendWidthPlus;
            state.content = content;
            return state;
        }
    }

    public static class Props extends BaseProps {
        public transient static volatile IpChange $ipChange;
        /**
         * Target and conversation code start null and displayName starts empty, so code reading
         * these props sees these defaults until they are assigned.
         */
        public Target target = null;
        public ConversationCode conversationCode = null;
        public String displayName = "";

        public Props(@NonNull OpenContext openContext, @NonNull ViewGroup rootView) {
            super(openContext, rootView);
        }
    }

    public static class Event {
        public transient static volatile IpChange $ipChange;
        public static final String ON_BANNER_ACCEPT = "event.message.chat.addFriend.banner.accept";
        public static final String ON_BANNER_CANCEL = "event.message.chat.addFriend.banner.cancel";
    }

}
