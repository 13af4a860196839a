/*
 * Serves two conversation-extension operations through the wukong IM engine, overriding the
 * inherited versions. Changing the remind switch runs three chained callback stages. First,
 * WKConversationConverter resolves the target to a conversation id. Next, that id is looked up
 * through the engine's ConversationService. Last, the found conversation's notification flag is
 * updated. Listing by conversation code makes one engine lookup and converts the result to the
 * platform Conversation model. Results and failures reach the caller only through the
 * DataCallback, which may be null and is then skipped.
 */
package com.taobao.message.platform.service.conversation;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.platform.service.converter.WKConversationConverter;
import com.taobao.message.service.base.conversation.ConversationExtServiceImpl;
import com.taobao.message.service.inter.conversation.ConversationService;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.Arrays;
import java.util.List;

/**
 * 钉钉会话扩展服务实现
 */
public class IMDTalkConversationExtServiceImpl extends ConversationExtServiceImpl {

    /**
     * Tag passed to every MessageLog call in this class, so logs from all stages of both methods
     * can be filtered together.
     */
    private static final String TAG = "IMDTalkConversationExtServiceImpl";

    public IMDTalkConversationExtServiceImpl(String identifier, String bizCode, ConversationService conversationService) {
        super(identifier, bizCode, conversationService);
    }

    @Override
    public void modifyConversationRemindSwt(ConversationIdentifier identifier, final int remindSwt, final DataCallback<Boolean> listener) {
        // A null identifier ends the call silently: the listener is never notified, neither with
        // data nor with an error.
        if (identifier == null) {
            return;
        }
        // In stage one the converter answers through onFetched with a conversation id, or through
        // onError if the target cannot be resolved.
        WKConversationConverter.target2Conversation(identifier.getTarget(), -1, new WKConversationConverter.IConversationFetcher() {
            @Override
            public void onFetched(String cid) {
                // Stage two's callback is built first and handed to getConversation at the end of
                // onFetched, once the id is known.
                Callback<Conversation> callback = new Callback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation data) {
                        // A lookup that succeeds but yields no conversation is reported as an
                        // error with an empty code, so onData(true) never follows a missing
                        // conversation.
                        if (data == null) {
                            if (listener != null) {
                                listener.onError("", "conversation is null", null);
                            }
                            return;
                        }

                        // In stage three, remindSwt 0 is passed as true and any other value (1,
                        // -1, ...) as false; only this update's success produces onData(true).
                        data.updateNotification(remindSwt == 0, new Callback<Void>() {
                            @Override
                            public void onSuccess(Void v) {
                                if (MessageLog.isDebug()) {
                                    MessageLog.d(TAG, "updateConversationRemindType onSuccess");
                                }
                                if (listener != null) {
                                    // onData is delivered before onComplete, the same order the
                                    // list method uses.
                                    listener.onData(true);
                                    listener.onComplete();
                                }
                            }

                            @Override
                            public void onException(String code, String message) {
                                // Failures of the notification update are logged unconditionally,
                                // unlike progress, which is logged only in debug builds.
                                MessageLog.e(TAG, ">>onException>>" + code + "|" + message);
                                if (listener != null) {
                                    listener.onError(code, message, null);
                                }
                            }

                            @Override
                            public void onProgress(Void data, int progress) {
                                if (MessageLog.isDebug()) {
                                    MessageLog.d(TAG, ">>onProgress>> i==" + progress);
                                }
                            }
                        });
                    }

                    @Override
                    public void onException(String code, String message) {
                        MessageLog.e(TAG, ">>onException>>" + code + "|" + message);
                        if (listener != null) {
                            listener.onError(code, message, null);
                        }
                    }

                    @Override
                    public void onProgress(Conversation data, int progress) {
                        if (MessageLog.isDebug()) {
                            MessageLog.d(TAG, ">>onProgress>> i==" + progress);
                        }
                    }
                };

                // The engine's ConversationService is fully qualified because the platform
                // interface imported above has the same simple name.
                com.alibaba.wukong.im.ConversationService cs = IMEngine.getIMService(com.alibaba.wukong.im.ConversationService.class);
                cs.getConversation(callback, cid);
            }

            @Override
            public void onError(String code, String reason, Object errorData) {
                // Resolution failures are the only ones whose errorData reaches the listener; the
                // two engine stages pass null instead.
                MessageLog.e(TAG, ">>onException>>" + code + "|" + reason);
                if (listener != null) {
                    listener.onError(code, reason, errorData);
                }
            }
        });

    }

    @Override
    public void listConversationByConversationCode(List<ConversationCode> conversationCode,
            final DataCallback<List<com.taobao.message.service.inter.conversation.model.Conversation>> callback) {
        // Null or empty input fails with code "-1"; unlike the null-identifier case in the remind
        // method, a bad argument here is reported, not dropped.
        if (conversationCode == null || conversationCode.size() == 0) {
            if (callback != null) {
                callback.onError("-1", "params is error", null);
            }
            return;
        }
        com.alibaba.wukong.im.ConversationService cs = IMEngine.getIMService(com.alibaba.wukong.im.ConversationService.class);
        // Only the first entry's code is used as the conversation id; any further entries in the
        // list are ignored.
        cs.getConversation(
                new Callback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        com.taobao.message.service.inter.conversation.model.Conversation tmpConversation =
                                WKConversationConverter.wkConversation2Conversation(conversation, false);
                        if (callback != null) {
                            // Arrays.asList returns a fixed-size one-element list, so a callback
                            // that adds or removes entries gets UnsupportedOperationException.
                            callback.onData(Arrays.asList(tmpConversation));
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onException(String code, String message) {
                        if (callback != null) {
                            callback.onError(code, message, null);
                        }
                    }

                    // Engine progress is ignored here, not even logged.
                    @Override
                    public void onProgress(Conversation conversation, int i) {

                    }
                },
                conversationCode.get(0).getCode());
    }
}
