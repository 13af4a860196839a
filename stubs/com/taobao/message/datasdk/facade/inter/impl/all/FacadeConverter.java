// Stand-in for com.taobao.message.datasdk.facade.inter.impl.all.FacadeConverter, a class that the first commit uses and holds in no file of its package, written from its callers: Turns the data SDK's models (com.taobao.message.service.inter and its kin) into the facades' models (com.taobao.messagesdkwrapper) and back.
package com.taobao.message.datasdk.facade.inter.impl.all;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.util.CvsBizTypeMapper;
import com.taobao.message.service.inter.message.model.MessageSummary;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.Group;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationContent;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Relation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the data SDK's models (com.taobao.message.service.inter and its kin) into the facades'
 * models (com.taobao.messagesdkwrapper) and back.
 */
public final class FacadeConverter {

    private FacadeConverter() {
    }

    /** The error a facade answers with when its channel's data SDK has not started. */
    static void notStarted(DataCallback<?> callback, String type) {
        if (callback != null) {
            callback.onError("-1", "the data SDK of " + type + " has not started", null);
        }
    }

    static Target toFacade(com.taobao.message.service.inter.Target target) {
        return target == null ? null : Target.obtain(target.getTargetType(), target.getTargetId());
    }

    static com.taobao.message.service.inter.Target fromFacade(Target target) {
        return target == null ? null : com.taobao.message.service.inter.Target.obtain(target.getTargetType(), target.getTargetId());
    }

    static List<com.taobao.message.service.inter.Target> fromFacade(List<Target> targets) {
        List<com.taobao.message.service.inter.Target> result = new ArrayList<>();
        if (targets != null) {
            for (Target target : targets) {
                result.add(fromFacade(target));
            }
        }
        return result;
    }

    static com.taobao.message.service.inter.FetchStrategy fromFacade(FetchStrategy strategy) {
        return strategy == null ? com.taobao.message.service.inter.FetchStrategy.LOCAL_AND_REMOTE
                : com.taobao.message.service.inter.FetchStrategy.valueOf(strategy.name());
    }

    static List<ConversationCode> codes(List<String> conversationCodes) {
        List<ConversationCode> codes = new ArrayList<>();
        if (conversationCodes != null) {
            for (String code : conversationCodes) {
                codes.add(new ConversationCode(code));
            }
        }
        return codes;
    }

    static com.taobao.message.service.inter.conversation.model.ConversationIdentifier fromFacade(ConversationIdentifier identifier) {
        com.taobao.message.service.inter.conversation.model.ConversationIdentifier result =
                com.taobao.message.service.inter.conversation.model.ConversationIdentifier.obtain(fromFacade(identifier.getTarget()), identifier.getEntityType());
        if (!TextUtils.isEmpty(identifier.getBizType())) {
            result.setBizType(Integer.parseInt(identifier.getBizType()));
            CvsBizTypeMapper.Types types = CvsBizTypeMapper.getTypesFromBizTypeAllowDegrade(identifier.getBizType());
            if (types != null) {
                result.setCvsType(types.cvsType);
            }
        }
        return result;
    }

    public static Conversation toFacade(com.taobao.message.service.inter.conversation.model.Conversation conversation, String type) {
        com.taobao.message.service.inter.conversation.model.ConversationIdentifier identifier = conversation.getConversationIdentifier();
        ConversationIdentifier facadeIdentifier = identifier == null ? null
                : new ConversationIdentifier(toFacade(identifier.getTarget()), String.valueOf(identifier.getBizType()), identifier.getEntityType());
        com.taobao.message.service.inter.conversation.model.ConversationContent content = conversation.getConvContent();
        Message last = null;
        String name = null;
        int unread = 0;
        if (content != null) {
            name = content.getConvName();
            unread = content.getUnReadNumber();
            MessageSummary summary = content.getMsgSummary();
            if (summary != null) {
                last = new Message(code(conversation), toFacade(summary.getSenderTarget()), summary.getMessageTime(), summary.getContent(), null);
                last.setMsgType(summary.getMsgType());
                if (summary.getCode() != null) {
                    last.setCode(new MsgCode(summary.getCode().getMessageId(), summary.getCode().getClientId()));
                }
            }
        }
        ConversationContent facadeContent = new ConversationContent(name, last);
        facadeContent.setUnReadNumber(unread);
        Conversation result = new Conversation(code(conversation), facadeIdentifier, facadeContent);
        if (conversation.getViewMap() != null) {
            result.getViewMap().putAll(conversation.getViewMap());
        }
        if (conversation.getExtInfo() != null) {
            for (Map.Entry<String, Object> entry : conversation.getExtInfo().entrySet()) {
                result.getExt().put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        result.setChannelType(type);
        result.setRemindType(conversation.getRemindType());
        return result;
    }

    private static String code(com.taobao.message.service.inter.conversation.model.Conversation conversation) {
        return conversation.getConvCode() == null ? null : conversation.getConvCode().getCode();
    }

    static List<Conversation> toFacadeConversations(List<com.taobao.message.service.inter.conversation.model.Conversation> conversations, String type) {
        List<Conversation> result = new ArrayList<>();
        if (conversations != null) {
            for (com.taobao.message.service.inter.conversation.model.Conversation conversation : conversations) {
                result.add(toFacade(conversation, type));
            }
        }
        return result;
    }

    /** The message's content as it is kept (its msgData), or its parsed body when it has none. */
    @SuppressWarnings("unchecked")
    public static Message toFacade(com.taobao.message.service.inter.message.model.Message message) {
        Map<String, Object> data = null;
        String msgData = message.getMsgData();
        if (TextUtils.isEmpty(msgData) && message.getMsgContent() != null) {
            msgData = JSON.toJSONString(message.getMsgContent());
        }
        if (!TextUtils.isEmpty(msgData)) {
            try {
                data = JSON.parseObject(msgData, Map.class);
            } catch (Exception e) {
                data = new HashMap<>();
            }
        }
        Message result = new Message(message.getConvCode() == null ? null : message.getConvCode().getCode(),
                toFacade(message.getSender()), message.getSendTime(), message.getSummary(), data);
        result.setReceiver(toFacade(message.getReceiver()));
        result.setMsgType(message.getMsgType());
        result.setSortTimeMicrosecond(message.getSortedTime());
        if (message.getMsgCode() != null) {
            result.setCode(new MsgCode(message.getMsgCode().getMessageId(), message.getMsgCode().getClientId()));
        }
        if (message.getExtInfo() != null) {
            result.getExt().putAll(message.getExtInfo());
        }
        if (message.getViewMap() != null) {
            result.getViewMap().putAll(message.getViewMap());
        }
        if (message.getLocalData() != null) {
            result.getLocalExt().putAll(message.getLocalData());
        }
        return result;
    }

    /**
     * A message flow row's message as the facade's: the rows of the chat page's flow carry the
     * data SDK's message, which is converted; a facade message is handed back as it is.
     */
    public static Message rowMessage(Object originMessage) {
        if (originMessage instanceof com.taobao.message.service.inter.message.model.Message) {
            return toFacade((com.taobao.message.service.inter.message.model.Message) originMessage);
        }
        return (Message) originMessage;
    }

    static List<Message> toFacadeMessages(List<com.taobao.message.service.inter.message.model.Message> messages) {
        List<Message> result = new ArrayList<>();
        if (messages != null) {
            for (com.taobao.message.service.inter.message.model.Message message : messages) {
                result.add(toFacade(message));
            }
        }
        return result;
    }

    /** A message's changed fields under the data SDK's names: the facade's ext and localExt are its extInfo and localData. */
    static Map<String, Object> fromFacadeFields(Map<String, Object> values) {
        Map<String, Object> result = new HashMap<>(values);
        if (result.containsKey("ext")) {
            result.put("extInfo", result.remove("ext"));
        }
        if (result.containsKey("localExt")) {
            result.put("localData", result.remove("localExt"));
        }
        return result;
    }

    static com.taobao.message.service.inter.message.model.MsgCode fromFacade(MsgCode code) {
        return code == null ? null : new com.taobao.message.service.inter.message.model.MsgCode(code.getMessageId(), code.getClientId());
    }

    static Profile toFacade(com.taobao.message.model.profile.Profile profile) {
        Profile result = new Profile();
        result.setTarget(Target.obtain(profile.getAccountType(), profile.getTargetId()));
        result.setDisplayName(profile.getDisplayName());
        result.setBizType(profile.getBizType());
        result.setAvatarURL(profile.getAvatarURL());
        result.setNick(profile.getNick());
        result.setSignature(profile.getSignature());
        result.setModifyTime(profile.getModifyTime());
        if (profile.getExtInfo() != null) {
            result.setExtInfo(new HashMap<String, Object>(profile.getExtInfo()));
        }
        return result;
    }

    static Group toFacade(com.taobao.message.service.inter.group.model.Group group) {
        Group result = new Group();
        result.setTargetId(group.getTargetId());
        result.setBizType(group.getBizType());
        result.setGroupType(group.getGroupType());
        result.setDisplayName(group.getDisplayName());
        result.setAvatarURL(group.getAvatarURL());
        result.setServerTime(group.getServerTime() == null ? 0 : group.getServerTime());
        result.setExtInfo(group.getExtInfo());
        result.setMembers(toFacadeTargets(group.getMembers()));
        result.setLinkGroups(toFacadeTargets(group.getLinkGroups()));
        result.setContent(group.getContent());
        result.setOwner(group.getOwner() == null ? null : toFacade(group.getOwner()));
        result.setIsDeleted(Boolean.TRUE.equals(group.getDeleted()));
        result.setModifyTime(group.getModifyTime() == null ? 0 : group.getModifyTime());
        return result;
    }

    private static List<Target> toFacadeTargets(List<com.taobao.message.service.inter.Target> targets) {
        if (targets == null) {
            return null;
        }
        List<Target> result = new ArrayList<>();
        for (com.taobao.message.service.inter.Target target : targets) {
            result.add(toFacade(target));
        }
        return result;
    }

    static GroupMember toFacade(com.taobao.message.service.inter.group.model.GroupMember member) {
        GroupMember result = new GroupMember();
        result.setAccountType(member.getAccountType());
        result.setTargetId(member.getTargetId());
        result.setNickName(member.getNickName());
        result.setAvatarURL(member.getAvatarURL());
        result.setDisplayName(member.getDisplayName());
        result.setGroupRole(member.getGroupRole());
        result.setModifyTime(member.getModifyTime() == null ? 0 : member.getModifyTime());
        result.setIsInGroup(Boolean.TRUE.equals(member.getInGroup()));
        result.setGroup(member.getGroup() == null ? null : toFacade(member.getGroup()));
        result.setCheckInType(member.getCheckInType());
        result.setServerTime(member.getServerTime() == null ? 0 : member.getServerTime());
        if (member.getExtInfo() != null) {
            result.setExtInfo(new HashMap<String, Object>(member.getExtInfo()));
        }
        return result;
    }

    static List<GroupMember> toFacadeMembers(List<com.taobao.message.service.inter.group.model.GroupMember> members) {
        List<GroupMember> result = new ArrayList<>();
        if (members != null) {
            for (com.taobao.message.service.inter.group.model.GroupMember member : members) {
                result.add(toFacade(member));
            }
        }
        return result;
    }

    static com.taobao.message.service.inter.group.model.GroupMember fromFacade(GroupMember member, Target group) {
        com.taobao.message.service.inter.group.model.GroupMember result = new com.taobao.message.service.inter.group.model.GroupMember();
        result.setGroup(fromFacade(group));
        result.setAccountType(member.getAccountType());
        result.setTargetId(member.getTargetId());
        result.setNickName(member.getNickName());
        result.setAvatarURL(member.getAvatarURL());
        result.setDisplayName(member.getDisplayName());
        result.setGroupRole(member.getGroupRole());
        result.setModifyTime(member.getModifyTime());
        result.setInGroup(member.getIsInGroup());
        return result;
    }

    static Relation toFacade(com.taobao.message.service.inter.relation.model.Relation relation) {
        Relation result = new Relation();
        result.setTargetAccountType(relation.getTargetAccountType());
        result.setTargetId(relation.getTargetId());
        result.setTargetRemarkName(relation.getTargetRemarkName());
        return result;
    }
}
