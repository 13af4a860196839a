/*
 * Watches incoming IM messages for the two post conversations named by IHOME_MSG_IMBA_PRAISE and
 * IHOME_MSG_IMBA_COMMENT, and publishes a "post_update" state when one of them receives a message.
 * start() creates one PostMessageListener per id and registers it with ImManager, and stop()
 * unregisters both and drops them. Each listener inspects only the first message of a batch. It
 * matches the conversation code against its id, then pushes the post id found in the message
 * content to StateHub. All the other message events are ignored.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.event.MessageEvent;
import com.taobao.homeai.message.engine.ImManager;
import com.taobao.messagesdkwrapper.messagesdk.msg.MessageService;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfDeleteConversationMessage;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageReadState;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageStatusUpdate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageUpdate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageProgress;

import java.util.List;

public class MessageListenerRegistry {
    public static transient volatile IpChange $ipChange;

    private MessageListenerRegistry() {
    }

    /**
     * Lazily creates a single shared registry on first call. Every caller gets the same object,
     * and with it the same two listener fields.
     */
    public static MessageListenerRegistry getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (instance == null) {
                instance = new MessageListenerRegistry();
            }
            return instance;
        } else {
            return (MessageListenerRegistry)ipChange.ipc$dispatch("a.()Ltb/drt;", new Object[0]);
        }
    }

    /**
     * Hands a listener to the ImManager message event bus, where it receives every message batch.
     */
    private void registerListener(MessageListenerRegistry.PostMessageListener postMessageListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/drt$a;)V", new Object[]{this, postMessageListener});
        } else {
            ImManager.create().registMsgEventListener(postMessageListener);
        }
    }

    /**
     * The null checks keep start() from registering the same listener twice. stop() clears both
     * fields, so start() after stop() registers them again.
     */
    private void registerListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        } else {
            if (this.praiseListener == null) {
                this.praiseListener = new MessageListenerRegistry.PostMessageListener("1543990488032", null);
                this.registerListener(this.praiseListener);
            }

            if (this.commentListener == null) {
                this.commentListener = new MessageListenerRegistry.PostMessageListener("1543977007729", null);
                this.registerListener(this.commentListener);
            }

        }
    }

    /**
     * Can be called repeatedly. Only listeners not yet created are registered, so the bus never
     * holds two of the same kind.
     */
    public void start() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else {
            this.registerListeners();
        }
    }

    /**
     * Unregisters both listeners and clears the references.
     */
    public void stop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        } else {
            if (this.praiseListener != null) {
                ImManager.create().unregistMsgEventListener(this.praiseListener);
                this.praiseListener = null;
            }

            if (this.commentListener != null) {
                ImManager.create().unregistMsgEventListener(this.commentListener);
                this.commentListener = null;
            }

        }
    }

    /**
     * The inner class is not static, so each listener belongs to the registry that created it. Its
     * postId decides which conversations it reacts to.
     */
    public class PostMessageListener implements MessageService.EventListener
    {
        public static transient volatile IpChange $ipChange;

        /**
         * Both listeners are built with a null callback. In this class a match is reported only
         * through StateHub and the log.
         */
        private MessageImbaService.MessageCallback<MessageEvent> callback;
        private String postId;

        public PostMessageListener(String postId, MessageImbaService.MessageCallback<MessageEvent> callback) {
            this.callback = callback;
            this.postId = postId;
        }

        @Override
        public void onMessageArrive(List<Message> msgs)
        {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("onMessageArrive.(Ljava/util/List;)V", new Object[] { this, msgs });
                return;
            }
            try {
                String contentPostId = "";
                // The post id in the payload comes from the first message's original data: its
                // "content" entry is parsed as JSON and its "postId" read. When any part is
                // missing it stays an empty string.
                if (msgs != null && msgs.size() > 0 && msgs.get(0) != null && msgs.get(0).getOriginalData() != null) {
                    String msgJson = (String) msgs.get(0).getOriginalData().get("content");
                    if (!TextUtils.isEmpty(msgJson)) {
                        contentPostId = (JSON.parseObject(msgJson)).getString("postId");
                    }
                }

                // the third "_"-separated part of the conversation code is matched against this listener's id
                String conPostId = "";
                if (msgs != null && msgs.size() > 0 && msgs.get(0) != null) {
                    String conversationCode = msgs.get(0).getConversationCode();
                    if (!TextUtils.isEmpty(conversationCode) && conversationCode.contains("_")) {
                        // For example, a conversation code "x_y_z" splits into three parts, so "z"
                        // is compared with this listener's id. A code with fewer than three parts
                        // leaves the id empty, and then nothing matches.
                        String[] splits = conversationCode.split("_");
                        if (splits != null && splits.length > 2) {
                            conPostId = splits[2];
                        }
                    }
                }

                // A match is published even when the content had no post id, in which case params
                // carry an empty postId. The type field is the log tag derived from this
                // listener's id.
                if (!TextUtils.isEmpty(this.postId) && this.postId.equals(conPostId)) {
                    JSONObject params = new JSONObject();
                    params.put("postId", contentPostId);
                    String logTag = MessageLog2.getTagForTarget(this.postId);
                    params.put("type", logTag);
                    // Stores the params as the default "post_update" state in StateHub, where
                    // other parts of the app can read it.
                    StateHub.getInstance().putDefaultState("post_update", params);
                    MessageLog2.logEvent(logTag, params + " PostObserver: " + msgs, true);
                }
            } catch (Throwable e) {
                // Any failure in parsing or publishing is printed and swallowed, so one malformed
                // message cannot break delivery of later batches to this listener.
                e.printStackTrace();
            }

        }

        /**
         * This and the remaining event callbacks only forward to $ipChange when it is set.
         * Otherwise deletes, read states, updates, revokes and send progress are ignored.
         */
        @Override
        public void onMessageDeleteByTag(List<String> list) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onMessageDeleteByTag.(Ljava/util/List;)V", new Object[]{this, list});
            }

        }

        @Override
        public void onMessageDeleteByConversation(List<NtfDeleteConversationMessage> list) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onMessageDeleteByConversation.(Ljava/util/List;)V", new Object[]{this, list});
            }

        }

        @Override
        public void onMessageReadStatus(List<NtfMessageReadState> list) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onMessageReadStatus.(Ljava/util/List;)V", new Object[]{this, list});
            }

        }

        @Override
        public void onMessageUpdate(List<NtfMessageUpdate> list) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onMessageUpdate.(Ljava/util/List;)V", new Object[]{this, list});
            }

        }

        @Override
        public void onMessageDelete(List<NtfMessageStatusUpdate> list) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onMessageDelete.(Ljava/util/List;)V", new Object[]{this, list});
            }

        }

        @Override
        public void onMessageRevoke(List<NtfMessageStatusUpdate> list) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onMessageRevoke.(Ljava/util/List;)V", new Object[]{this, list});
            }

        }

        @Override
        public void onMessageSend(List<SendMessageProgress> list) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onMessageSend.(Ljava/util/List;)V", new Object[]{this, list});
            }

        }
    }

    /**
     * These ids are passed to the two listeners created in registerListeners and matched against
     * the third part of a conversation code.
     */
    public static final String IHOME_MSG_IMBA_PRAISE = "1543990488032";
    public static final String IHOME_MSG_IMBA_COMMENT = "1543977007729";
    /**
     * Holds the shared registry that getInstance creates on first use.
     */
    private static MessageListenerRegistry instance;
    /**
     * Null until start() creates the listener, and set back to null by stop(). Together with
     * commentListener, this null check prevents registering twice.
     */
    private MessageListenerRegistry.PostMessageListener praiseListener;
    private MessageListenerRegistry.PostMessageListener commentListener;
}
