/*
 * Converts conversations from the wukong IM engine into the platform's Conversation model and
 * wraps the engine's callback-based lookups. The single-conversation converter fills identifier,
 * remind type, unread count, latest-message summary, modify time and pin position, then serializes
 * the content. The list and user-enriching variants build on it, and the user variant appends
 * shop-guide branch text to the nickname. The sync* methods hand a Callback2Sync to local user and
 * conversation queries, while the target2* methods ask the engine to create a conversation for a
 * target id and report through a fetcher or a RequestCallback. Each method first forwards its call
 * to $ipChange when that field is set.
 */
package com.taobao.message.platform.service.converter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.User;
import com.alibaba.wukong.im.UserService;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.biz.DtalkShopGuideBusiness;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.platform.service.impl.Callback2Sync;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationContent;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.MessageSummary;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.tool.callback.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WKConversationConverter {

    /**
     * When non-null, each static method here passes its signature string and arguments to this
     * object and returns its result instead of running its own body; the anonymous classes below
     * keep their own field of the same kind.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "WKConversationConverter";

    /**
     * Builds the base conversation first and returns null whenever that does, so a null or type-2
     * engine conversation never reaches the naming step. With a user, the name becomes the
     * nickname, plus the branch in parentheses when one is found: nickname "nick" and branch "b"
     * give "nick (b)". A null user leaves the name unset.
     */
    public static Conversation wkConversation_User2Conversation(User user, com.alibaba.wukong.im.Conversation conversation, boolean isConv_) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Conversation) ipChange.ipc$dispatch("wkConversation_User2Conversation.(Lcom/alibaba/wukong/im/User;Lcom/alibaba/wukong/im/Conversation;Z)Lcom/taobao/message/service/inter/conversation/model/Conversation;", new Object[]{user, conversation, new Boolean(isConv_)});
        }
        com.taobao.message.service.inter.conversation.model.Conversation convertedConversation = wkConversation2Conversation(conversation, isConv_);
        if (convertedConversation == null) {
            return null;
        }
        if (user != null) {
            // The branch is looked up by the conversation's peer id, not by the user, so the two
            // are assumed to be the same person.
            String branch = DtalkShopGuideBusiness.getShopGuideInfoByOpenId(conversation.getPeerId());
            if (TextUtils.isEmpty(branch)) {
                convertedConversation.getConvContent().setConvName(user.getNickname());
            } else {
                convertedConversation.getConvContent().setConvName(user.getNickname() + " (" + branch + ")");
            }
            // The branch is stored under "branch" even when it is empty; extInfo is non-null here
            // because the base converter creates it.
            convertedConversation.getExtInfo().put("branch", branch);
        }
        return convertedConversation;
    }

    /**
     * Maps one engine conversation onto a new platform Conversation. It returns null for null
     * input and for type 2; every other type yields a filled object.
     */
    public static Conversation wkConversation2Conversation(com.alibaba.wukong.im.Conversation wkConversation_, boolean isConv_) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Conversation) ipChange.ipc$dispatch("wkConversation2Conversation.(Lcom/alibaba/wukong/im/Conversation;Z)Lcom/taobao/message/service/inter/conversation/model/Conversation;", new Object[]{wkConversation_, new Boolean(isConv_)});
        }
        if (wkConversation_ == null) {
            return null;
        }
        com.taobao.message.service.inter.conversation.model.Conversation conv = new com.taobao.message.service.inter.conversation.model.Conversation();
        wkConversation_.tag();
        // The identifier is built from the peer id and starts with entity type "U"; the switch
        // below changes it only for type 2, so unknown types keep "U".
        conv.setConversationIdentifier(ConversationIdentifier.obtain(Target.obtain("-2", String.valueOf(wkConversation_.getPeerId())), 0, Integer.parseInt("12001"), "U"));
        // Type 1 keeps "U". Type 2 sets "G" and then returns null, so group conversations never
        // leave this method.
        switch (wkConversation_.type()) {
            case 1://P2P
                conv.getConversationIdentifier().setEntityType("U");
                break;
            case 2://P2G
                conv.getConversationIdentifier().setEntityType("G");
                return null;//群聊暂不支持
        }
        // The map has to exist before the draft is stored; wkConversation_User2Conversation also
        // writes into it later.
        if (conv.getExtInfo() == null) {
            conv.setExtInfo(new HashMap<String, Object>());
        }
        // The draft is stored even when null or empty, and it also decides which modify time is
        // chosen below.
        String drafMessage = wkConversation_.draftMessage();
        conv.getExtInfo().put("draft", drafMessage);
        // Notifications on give remind type 0. Off gives remind type 1 and unread display type 1,
        // creating the content object on the spot because nothing has built it yet.
        if (wkConversation_.isNotificationEnabled()) {
            conv.setRemindType(0);
        } else {
            conv.setRemindType(1);
            ConversationContent convContent = conv.getConvContent();
            if (convContent == null) {
                convContent = new ConversationContent();
                conv.setConvContent(convContent);
            }
            convContent.setUnReadDisplayType(1);
        }
        // On the notifications-on path no content exists yet, so it is created here before the
        // unread count is written.
        if (conv.getConvContent() == null) {
            conv.setConvContent(new ConversationContent());
        }
        conv.getConvContent().setUnReadNumber(wkConversation_.unreadMessageCount());
        // The conversation code is the engine's conversation id, which syncGetConversation takes
        // back as its ccode.
        conv.setConvCode(new ConversationCode(wkConversation_.conversationId()));
        // An empty summary is always attached, so callers get a non-null summary even when there
        // is no latest message or it can't be converted.
        if (conv.getConvContent().getMsgSummary() == null) {
            conv.getConvContent().setMsgSummary(new MessageSummary());
        }
        // The code, send status, text and time are filled only when a latest message exists and
        // WKMessageConverter returns non-null for it.
        Message message = wkConversation_.latestMessage();
        if (message != null) {
            com.taobao.message.service.inter.message.model.Message convertedMessageList_message = WKMessageConverter.wkMessage2Message(message);
            if (convertedMessageList_message != null) {
                conv.getConvContent().getMsgSummary().setCode(MsgCode.obtain(convertedMessageList_message.getMsgCode().getMessageId(), convertedMessageList_message.getMsgCode().getClientId()));
                // Only statuses 13, 11 and 12 are copied; any other value leaves the summary's
                // send status as the new MessageSummary set it.
                switch (convertedMessageList_message.getSendStatus()) {
                    case 13:
                        conv.getConvContent().getMsgSummary().setSendStatus(13);
                        break;
                    case 11:
                        conv.getConvContent().getMsgSummary().setSendStatus(11);
                        break;
                    case 12:
                        conv.getConvContent().getMsgSummary().setSendStatus(12);
                        break;
                    default:

                }
                conv.getConvContent().getMsgSummary().setContent(convertedMessageList_message.getSummary());
                conv.getConvContent().getMsgSummary().setMessageTime(convertedMessageList_message.getSendTime());
            }
        }
        conv.setIdentifierType("im_dingtalk");
        // Choosing the modify time: with a draft, or when pinned, it is lastModify. Otherwise it
        // is the latest message's createdAt, or lastModify when there is no message. For example,
        // an unpinned conversation with no draft and a message created at 1000 gets 1000, even if
        // lastModify is 2000.
        if (TextUtils.isEmpty(drafMessage)) {
            if (wkConversation_.getTop() > 0) {
                conv.setModifyTime(wkConversation_.getLastModify());
            } else {
                if (wkConversation_.latestMessage() != null) {
                    conv.setModifyTime(wkConversation_.latestMessage().createdAt());
                } else {
                    conv.setModifyTime(wkConversation_.getLastModify());
                }
            }
        } else {
            conv.setModifyTime(wkConversation_.getLastModify());
        }
        // A top value above zero pins the conversation with position 1; unpinned conversations
        // keep the default position.
        if (wkConversation_.getTop() > 0) {
            MessageLog.e("IMDTalkConversationServiceImpl", "---list conversation setTOP --");
            conv.setPosition(1);
        }
        //将会话的显示信息序列化后设置到conversationData字段
        conv.setConversationData(JSON.toJSONString(conv.getConvContent()));
        // conversationData is a JSON snapshot taken after every content field is set, so later
        // changes to convContent, such as the name set by wkConversation_User2Conversation, are
        // not in it.
        return conv;
    }


    /**
     * Returns null for a null list. Otherwise it converts each element in order and adds even null
     * results, so the output is the same size as the input and matches it index by index.
     */
    public static List<Conversation> wkConversation2Conversation(List<com.alibaba.wukong.im.Conversation> wkConversationList, boolean isConv_) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("wkConversation2Conversation.(Ljava/util/List;Z)Ljava/util/List;", new Object[]{wkConversationList, new Boolean(isConv_)});
        }
        if (wkConversationList == null) {
            return null;
        }
        List<Conversation> convertedConversationList = new ArrayList<>();
        for (com.alibaba.wukong.im.Conversation wkConversation_ : wkConversationList) {
            convertedConversationList.add(wkConversation2Conversation(wkConversation_, isConv_));
        }
        return convertedConversationList;
    }

    /**
     * Fetches the local user for the peer id through syncGetUser before converting, so the call
     * waits on that lookup; a null user just leaves the name unset.
     */
    public static Conversation wkConversation2ConversationAndUser(com.alibaba.wukong.im.Conversation wkConversation_, final boolean isConv_) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Conversation) ipChange.ipc$dispatch("wkConversation2ConversationAndUser.(Lcom/alibaba/wukong/im/Conversation;Z)Lcom/taobao/message/service/inter/conversation/model/Conversation;", new Object[]{wkConversation_, new Boolean(isConv_)});
        } else if (wkConversation_ == null) {
            return null;
        } else {
            return wkConversation_User2Conversation(syncGetUser(wkConversation_.getPeerId()), wkConversation_, isConv_);
        }
    }

    /**
     * query is both the callback handed to the engine inside the Runnable and the object whose
     * sync call returns the user, so the result comes from that callback.
     */
    public static User syncGetUser(final long userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (User) ipChange.ipc$dispatch("syncGetUser.(J)Lcom/alibaba/wukong/im/User;", new Object[]{new Long(userId)});
        }
        Callback2Sync<User> query = new Callback2Sync<>();
        return query.sync(new Runnable() {
            public static transient volatile IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // Only the local user store is queried here, unlike target2ConversationAndUser,
                // which calls getUser.
                IMEngine.getIMService(UserService.class).getLocalUser(query, userId);
            }
        });
    }

    /**
     * Same pattern as syncGetUser, but listing up to count local conversations; the result can be
     * passed to the list converter.
     */
    public static List<com.alibaba.wukong.im.Conversation> syncGetConversationList(final int count) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("syncGetConversationList.(I)Ljava/util/List;", new Object[]{new Integer(count)});
        }
        Callback2Sync<List<com.alibaba.wukong.im.Conversation>> query = new Callback2Sync<>();
        return query.sync(new Runnable() {
            public static transient volatile IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                IMEngine.getIMService(ConversationService.class).listLocalConversations(query, count, 1);
            }
        });
    }

    /**
     * Looks up one local conversation by the code that the converter stores as ConversationCode.
     */
    public static com.alibaba.wukong.im.Conversation syncGetConversation(final String ccode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (com.alibaba.wukong.im.Conversation) ipChange.ipc$dispatch("syncGetConversation.(Ljava/lang/String;)Lcom/alibaba/wukong/im/Conversation;", new Object[]{ccode});
        }
        Callback2Sync<com.alibaba.wukong.im.Conversation> query = new Callback2Sync<>();
        return query.sync(new Runnable() {
            public static transient volatile IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                IMEngine.getIMService(ConversationService.class).getLocalConversation(query, ccode);
            }
        });
    }

    /**
     * Asks the engine to create a conversation with the target and reports only its id to the
     * fetcher. Long.parseLong throws on a non-numeric target id before any engine call. A null
     * fetcher makes both callbacks do nothing, and progress is ignored.
     */
    public static void target2Conversation(Target target, long bizId, final IConversationFetcher conversationFetcher) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("target2Conversation.(Lcom/taobao/message/service/inter/Target;JLcom/taobao/message/platform/service/converter/WKConversationConverter$IConversationFetcher;)V", new Object[]{target, new Long(bizId), conversationFetcher});
            return;
        }
        Callback<com.alibaba.wukong.im.Conversation> fetchCallback = new Callback<com.alibaba.wukong.im.Conversation>() {
            public static transient volatile IpChange $ipChange;

            public void onSuccess(com.alibaba.wukong.im.Conversation conversation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(Lcom/alibaba/wukong/im/Conversation;)V", new Object[]{this, conversation});
                } else if (conversationFetcher != null) {
                    conversationFetcher.onFetched(conversation.conversationId());
                }
            }

            public void onException(String code, String message) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onException.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, code, message});
                } else if (conversationFetcher != null) {
                    // The engine's code and message pass through unchanged, and the third argument
                    // is always null.
                    conversationFetcher.onError(code, message, null);
                }
            }

            public void onProgress(com.alibaba.wukong.im.Conversation conversation, int i) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onProgress.(Lcom/alibaba/wukong/im/Conversation;I)V", new Object[]{this, conversation, new Integer(i)});
                }
            }
        };
        // All three target methods pass this argument list: empty strings, null, 1, the bizId, an
        // empty map and a one-element array holding the target id as a long.
        IMEngine.getIMService(ConversationService.class).createConversation(fetchCallback, "", "", null, 1, bizId, new HashMap<>(), new Long[]{Long.parseLong(target.getTargetId())});
    }

    /**
     * Two chained requests: it creates the conversation, then fetches the peer's user. It reports
     * both objects together only when both succeed.
     */
    public static void target2ConversationAndUser(Target target, long bizId, final RequestCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("target2ConversationAndUser.(Lcom/taobao/message/service/inter/Target;JLcom/taobao/message/service/inter/tool/callback/RequestCallback;)V", new Object[]{target, new Long(bizId), callback});
            return;
        }
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<com.alibaba.wukong.im.Conversation>() {
            public static transient volatile IpChange $ipChange;

            public void onSuccess(final com.alibaba.wukong.im.Conversation conversation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(Lcom/alibaba/wukong/im/Conversation;)V", new Object[]{this, conversation});
                } else {
                    // The user is requested by the created conversation's peer id; conversation is
                    // final so this inner callback can pass it on.
                    IMEngine.getIMService(UserService.class).getUser(new Callback<User>() {
                        public static transient volatile IpChange $ipChange;

                        public void onSuccess(User user) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onSuccess.(Lcom/alibaba/wukong/im/User;)V", new Object[]{this, user});
                            } else if (callback != null) {
                                callback.onSuccess(conversation, user);
                            }
                        }

                        public void onException(String s, String message) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onException.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, s, message});
                            } else if (callback != null) {
                                // Both failure paths report -1 with the engine's message and drop
                                // the engine's error code.
                                callback.onError(-1, message);
                            }
                        }

                        public void onProgress(User user, int i) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onProgress.(Lcom/alibaba/wukong/im/User;I)V", new Object[]{this, user, new Integer(i)});
                            }
                        }
                    }, conversation.getPeerId());
                }
            }

            public void onException(String s, String message) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onException.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, s, message});
                } else if (callback != null) {
                    callback.onError(-1, message);
                }
            }

            public void onProgress(com.alibaba.wukong.im.Conversation conversation, int i) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onProgress.(Lcom/alibaba/wukong/im/Conversation;I)V", new Object[]{this, conversation, new Integer(i)});
                }
            }
        }, "", "", null, 1, bizId, new HashMap<>(), new Long[]{Long.parseLong(target.getTargetId())});
    }

    /**
     * Same creation request as the other target methods, but it hands the raw engine conversation
     * to callback.onSuccess with no conversion or user lookup.
     */
    public static void target2Conversation(Target target, long bizId, final RequestCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("target2Conversation.(Lcom/taobao/message/service/inter/Target;JLcom/taobao/message/service/inter/tool/callback/RequestCallback;)V", new Object[]{target, new Long(bizId), callback});
            return;
        }
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<com.alibaba.wukong.im.Conversation>() {
            public static transient volatile IpChange $ipChange;

            public void onSuccess(com.alibaba.wukong.im.Conversation conversation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(Lcom/alibaba/wukong/im/Conversation;)V", new Object[]{this, conversation});
                } else if (callback != null) {
                    callback.onSuccess(conversation);
                }
            }

            public void onException(String s, String message) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onException.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, s, message});
                } else if (callback != null) {
                    // The engine's error code is dropped, and -1 is reported with its message.
                    callback.onError(-1, message);
                }
            }

            public void onProgress(com.alibaba.wukong.im.Conversation conversation, int i) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onProgress.(Lcom/alibaba/wukong/im/Conversation;I)V", new Object[]{this, conversation, new Integer(i)});
                }
            }
        }, "", "", null, 1, bizId, new HashMap<>(), new Long[]{Long.parseLong(target.getTargetId())});
    }

    /**
     * Receiver for the fetcher-based target2Conversation: onFetched gets the conversation id, and
     * onError gets the engine's code and message plus null.
     */
    public interface IConversationFetcher {
        void onFetched(String str);

        void onError(String str, String str2, Object obj);
    }
}
