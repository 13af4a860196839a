/*
 * Defines the command-name strings that identify each callable operation. Each name joins a module
 * segment, a class segment and a method segment with DIVIDER, so SEND_MESSAGE is
 * "dataAPI.message.sendMessage". The outer nested classes fix the module and the inner ones fix
 * the class segment. Every value is a compile-time constant, so it can appear in annotations such
 * as @Call(name = ...) and is inlined into the classes that use it. Editing a string therefore
 * means rebuilding those classes, and it changes the name that callers must send.
 */
package com.taobao.message.message_open_api.constant;

public class Commands {
    /**
     * Separator placed between every pair of segments; because every name below is concatenated
     * from it, changing it renames all commands at once.
     */
    public static final String DIVIDER = ".";

    public static class DataCommands {

        /**
         * Prefix for every name in DataCommands, so each name built from it starts with
         * "dataAPI.".
         */
        public static final String DATA_MODULE = "dataAPI";

        /**
         * Names of the form "dataAPI.message.<method>".
         */
        public static class MessageCommands {
            public static final String MESSAGE_CLASS = "message";

            /**
             * Worked concatenation: "dataAPI" + "." + "message" + "." + "sendMessage" gives
             * "dataAPI.message.sendMessage".
             */
            public static final String SEND_MESSAGE = DATA_MODULE + DIVIDER + MESSAGE_CLASS + DIVIDER + "sendMessage";
            public static final String SEND_LOCAL_MESSAGE = DATA_MODULE + DIVIDER + MESSAGE_CLASS + DIVIDER + "sendLocalMessage";
            public static final String UPDATE_MESSAGE = DATA_MODULE + DIVIDER + MESSAGE_CLASS + DIVIDER + "updateMessage";
            public static final String GET_MESSAGE_LIST_WITH_TYPE = DATA_MODULE + DIVIDER + MESSAGE_CLASS + DIVIDER + "getMessageListWithType";
            /**
             * The method segment here is "getMessagePageWithType", which does not follow the
             * constant name; callers match on the string, not on the constant name.
             */
            public static final String GET_PAGE_MESSAGE_LIST_WITH_TYPE = DATA_MODULE + DIVIDER + MESSAGE_CLASS + DIVIDER + "getMessagePageWithType";
            public static final String CLEAR_CONVERSATION_MESSAGE = DATA_MODULE + DIVIDER + MESSAGE_CLASS + DIVIDER + "clearConversationMessage";
            public static final String LIST_MSG_BY_MSGCODE = DATA_MODULE + DIVIDER + MESSAGE_CLASS + DIVIDER + "listMsgByMsgCode";
            /**
             * Resolves to "dataAPI.message.listMsgByConversationCode"; LIST_MSG_BY_MSGCODE differs
             * from it only in the last segment.
             */
            public static final String LIST_MSG_BY_CONVERSATIONCODE = DATA_MODULE + DIVIDER + MESSAGE_CLASS + DIVIDER + "listMsgByConversationCode";
            public static final String MESSAGE_RECEIVER_DETAIL_LIST = DATA_MODULE + DIVIDER + MESSAGE_CLASS + DIVIDER + "messageReceiverDetailList";
            public static final String DELETE_MESSAGE_WITH_ID = DATA_MODULE + DIVIDER + MESSAGE_CLASS + DIVIDER + "deleteMessageWithId";

            /**
             * Several classes declare a SUBSCRIBE constant, and only the class segment keeps them
             * apart, as in "dataAPI.message.subscribe" versus "dataAPI.conversation.subscribe";
             * two classes with the same class segment would produce the same name.
             */
            public static final String SUBSCRIBE = DATA_MODULE + DIVIDER + MESSAGE_CLASS + DIVIDER + "subscribe";
        }

        //conversation
        public static class ConversationCommands {
            public static final String CONVERSATION_CLASS = "conversation";

            /**
             * Names of the form "dataAPI.conversation.<method>".
             */
            public static final String MODIFY_CONVERSATION_REMIND = DATA_MODULE + DIVIDER + CONVERSATION_CLASS + DIVIDER + "modifyConversationRemind";
            public static final String MODIFY_CONVERSATION_POSITION = DATA_MODULE + DIVIDER + CONVERSATION_CLASS + DIVIDER + "modifyConversationPosition";
            public static final String MARK_READ_CONVERSATION = DATA_MODULE + DIVIDER + CONVERSATION_CLASS + DIVIDER + "markConversationRead";
            public static final String MARK_ALL_READ_CONVERSATION = DATA_MODULE + DIVIDER + CONVERSATION_CLASS + DIVIDER + "markAllConversationRead";
            public static final String ENTER_CONVERSATION = DATA_MODULE + DIVIDER + CONVERSATION_CLASS + DIVIDER + "enterConversation";
            public static final String LEAVE_CONVERSATION = DATA_MODULE + DIVIDER + CONVERSATION_CLASS + DIVIDER + "leaveConversation";
            public static final String LIST_CONVERSATION_BY_CIDS = DATA_MODULE + DIVIDER + CONVERSATION_CLASS + DIVIDER + "listConversationByCids";
            public static final String LIST_CONVERSATION_BY_TARGETS = DATA_MODULE + DIVIDER + CONVERSATION_CLASS + DIVIDER + "listConversationByTargets";
            public static final String LIST_ALL_CONVERSATION = DATA_MODULE + DIVIDER + CONVERSATION_CLASS + DIVIDER + "listAllConversation";
            public static final String DELETE_CONVERSATION = DATA_MODULE + DIVIDER + CONVERSATION_CLASS + DIVIDER + "deleteConversation";

            /**
             * Conversation subscribe name, "dataAPI.conversation.subscribe".
             */
            public static final String SUBSCRIBE = DATA_MODULE + DIVIDER + CONVERSATION_CLASS + DIVIDER + "subscribe";
        }

        //profile
        public static class ProfileCommands {
            public static final String PROFILE_CLASS = "profile";

            /**
             * Resolves to "dataAPI.profile.getSignalProfile".
             */
            public static final String GET_SIGNAL_PROFILE = DATA_MODULE + DIVIDER + PROFILE_CLASS + DIVIDER + "getSignalProfile";

            public static final String SUBSCRIBE = DATA_MODULE + DIVIDER + PROFILE_CLASS + DIVIDER + "subscribe";
        }

        //group
        public static class GroupCommands {
            public static final String GROUP_CLASS = "group";

            /**
             * Names of the form "dataAPI.group.<method>"; this one resolves to
             * "dataAPI.group.updateGroupMember".
             */
            public static final String UPDATE_GROUPMEMBER = DATA_MODULE + DIVIDER + GROUP_CLASS + DIVIDER + "updateGroupMember";
            public static final String DISBAND_GROUP = DATA_MODULE + DIVIDER + GROUP_CLASS + DIVIDER + "disbandGroup";
            public static final String EXIT_FROM_GROUP = DATA_MODULE + DIVIDER + GROUP_CLASS + DIVIDER + "exitFromGroup";
            public static final String LIST_GROUP_LIST = DATA_MODULE + DIVIDER + GROUP_CLASS + DIVIDER + "listGroupList";
            public static final String UPDATE_GROUP = DATA_MODULE + DIVIDER + GROUP_CLASS + DIVIDER + "updateGroup";
            public static final String GET_GROUP_ALL_MEMBER = DATA_MODULE + DIVIDER + GROUP_CLASS + DIVIDER + "getGroupAllMember";
            public static final String GET_GROUPMEMBER_WITH_TARGETS = DATA_MODULE + DIVIDER + GROUP_CLASS + DIVIDER + "getGroupMemberWithTargets";

            /**
             * Resolves to "dataAPI.group.subscribe".
             */
            public static final String SUBSCRIBE = DATA_MODULE + DIVIDER + GROUP_CLASS + DIVIDER + "subscribe";

        }

        //search
        public static class SearchCommands {
            public static final String SEARCH_CLASS = "search";

            public static final String CANCEL_SEARCH = DATA_MODULE + DIVIDER + SEARCH_CLASS + DIVIDER + "cancelSearch";
            /**
             * Resolves to "dataAPI.search.search"; the class and method segments have the same
             * text, so only the last segment separates it from cancelSearch and
             * searchRangeConversation.
             */
            public static final String SEARCH = DATA_MODULE + DIVIDER + SEARCH_CLASS + DIVIDER + "search";
            public static final String SEARCH_RANGE_CONVERSATION = DATA_MODULE + DIVIDER + SEARCH_CLASS + DIVIDER + "searchRangeConversation";
        }

        //relation
        public static class RelationCommands {
            public static final String RELATION_CLASS = "relation";

            /**
             * The only relation command, "dataAPI.relation.subscribe".
             */
            public static final String SUBSCRIBE = DATA_MODULE + DIVIDER + RELATION_CLASS + DIVIDER + "subscribe";
        }

        //topic
        public static class TopicSubscribeCommands {
            /**
             * The class segment is the camel-cased "topicSubscribe", so DO_SUBSCRIBE resolves to
             * "dataAPI.topicSubscribe.doSubscribe".
             */
            public static final String TOPICSUBSCRIBE_CLASS = "topicSubscribe";

            public static final String DO_SUBSCRIBE = DATA_MODULE + DIVIDER + TOPICSUBSCRIBE_CLASS + DIVIDER + "doSubscribe"; // 订阅主题
            public static final String CANCEL_SUBSCRIBE = DATA_MODULE + DIVIDER + TOPICSUBSCRIBE_CLASS + DIVIDER + "cancelSubscribe"; // 取消订阅主题
            /**
             * QUERY_SUBSCRIBE resolves to "dataAPI.topicSubscribe.querySubscribe".
             */
            public static final String QUERY_SUBSCRIBE = DATA_MODULE + DIVIDER + TOPICSUBSCRIBE_CLASS + DIVIDER + "querySubscribe"; // 查询订阅主题
        }

        //channelV2
        public static class ChannelCommands {
            /**
             * Class segment "channelV2", so SEND_EVENT resolves to "dataAPI.channelV2.sendEvent".
             */
            public static final String CHANNEL_CLASS = "channelV2";

            public static final String SEND_EVENT = DATA_MODULE + DIVIDER + CHANNEL_CLASS + DIVIDER + "sendEvent";
            public static final String SUBSCRIBE = DATA_MODULE + DIVIDER + CHANNEL_CLASS + DIVIDER + "subscribe";
        }
    }

    /**
     * Commands under the "componentAPI" module, grouped by class segment in the same way as
     * DataCommands.
     */
    public static class ComponentCommands {
        /**
         * Prefix for every name in ComponentCommands, giving strings that start with
         * "componentAPI.".
         */
        public static final String COMPONENT_MODULE = "componentAPI";

        public static class HeaderCommands {
            public static final String HEADER_CLASS = "header";

            /**
             * Names of the form "componentAPI.header.<method>".
             */
            public static final String SET_VISIBLE = COMPONENT_MODULE + DIVIDER + HEADER_CLASS + DIVIDER + "setVisible";
            public static final String SET_TITLE = COMPONENT_MODULE + DIVIDER + HEADER_CLASS + DIVIDER + "setTitle";
            public static final String SET_SUB_TITLE = COMPONENT_MODULE + DIVIDER + HEADER_CLASS + DIVIDER + "setSubTitle";
            public static final String SET_BACKGROUND_COLOR = COMPONENT_MODULE + DIVIDER + HEADER_CLASS + DIVIDER + "setBackgroundColor";
            public static final String SET_FONT_COLOR = COMPONENT_MODULE + DIVIDER + HEADER_CLASS + DIVIDER + "setFontColor";
            public static final String SET_LEFT_ITEM = COMPONENT_MODULE + DIVIDER + HEADER_CLASS + DIVIDER + "setLeftItem";
            public static final String SET_MORE_ITEM = COMPONENT_MODULE + DIVIDER + HEADER_CLASS + DIVIDER + "setMoreItem";
            public static final String SET_RIGHT_ITEM = COMPONENT_MODULE + DIVIDER + HEADER_CLASS + DIVIDER + "setRightItem";
        }

        public static class MsgFlowCommands {
            /**
             * The class segment is the lower-case "msgflow", so names read
             * "componentAPI.msgflow.<method>" whatever the casing in the constant names.
             */
            public static final String MSG_FLOW_CLASS = "msgflow";

            public static final String SEND_MEMORY_MESSAGE = COMPONENT_MODULE + DIVIDER + MSG_FLOW_CLASS + DIVIDER + "sendMemoryMessage";
            /**
             * Resolves to "componentAPI.msgflow.locateToMessageWithCode"; the method segment does
             * not follow the constant name.
             */
            public static final String LOCATION_MESSAGE = COMPONENT_MODULE + DIVIDER + MSG_FLOW_CLASS + DIVIDER + "locateToMessageWithCode";
            public static final String LIST_REFRESH = COMPONENT_MODULE + DIVIDER + MSG_FLOW_CLASS + DIVIDER + "listRefresh";
            public static final String MESSAGE_REPLY = COMPONENT_MODULE + DIVIDER + MSG_FLOW_CLASS + DIVIDER + "messageReply";
            public static final String FETCH_BUBBLE_INFO = COMPONENT_MODULE + DIVIDER + MSG_FLOW_CLASS + DIVIDER + "fetchMsgBubbleInfo";

            /**
             * Resolves to "componentAPI.msgflow.subscribe"; its module segment keeps it apart from
             * the dataAPI subscribe names.
             */
            public static final String SUBSCRIBE = COMPONENT_MODULE + DIVIDER + MSG_FLOW_CLASS + DIVIDER + "subscribe";
        }

        /**
         * Names of the form "componentAPI.input.<method>"; with sixteen method names plus
         * SUBSCRIBE, this is the largest component group.
         */
        public static class InputCommands {
            public static final String INPUT_CLASS = "input";

            public static final String ADD_CHAT_INPUT_TOOL = COMPONENT_MODULE + DIVIDER + INPUT_CLASS + DIVIDER + "addChatInputTool";
            public static final String REMOVE_CHAT_INPUT_TOOL = COMPONENT_MODULE + DIVIDER + INPUT_CLASS + DIVIDER + "removeChatInputTool";
            public static final String CONTAINS_CHAT_INPUT_ITEM = COMPONENT_MODULE + DIVIDER + INPUT_CLASS + DIVIDER + "containsChatInputItem";
            public static final String ADD_INPUT_HEADER = COMPONENT_MODULE + DIVIDER + INPUT_CLASS + DIVIDER + "addInputHeader";
            /**
             * The constant is named REMOTE_INPUT_HEADER, but the string is
             * "componentAPI.input.removeInputHeader".
             */
            public static final String REMOTE_INPUT_HEADER = COMPONENT_MODULE + DIVIDER + INPUT_CLASS + DIVIDER + "removeInputHeader";
            public static final String GET_INPUT_TEXT = COMPONENT_MODULE + DIVIDER + INPUT_CLASS + DIVIDER + "getInputText";
            public static final String SET_INPUT_TEXT = COMPONENT_MODULE + DIVIDER + INPUT_CLASS + DIVIDER + "setInputText";
            public static final String INSERT_TEXT_AT_CURSOR = COMPONENT_MODULE + DIVIDER + INPUT_CLASS + DIVIDER + "insertTextAtCursor";
            public static final String SET_SELECTION = COMPONENT_MODULE + DIVIDER + INPUT_CLASS + DIVIDER + "setSelection";
            public static final String DELETE_INPUT_CHAR = COMPONENT_MODULE + DIVIDER + INPUT_CLASS + DIVIDER + "deleteInputChar";
            public static final String COVER_EDIT_INPUT = COMPONENT_MODULE + DIVIDER + INPUT_CLASS + DIVIDER + "coverEditInput";
            public static final String SHOW_SOFT_INPUT = COMPONENT_MODULE + DIVIDER + INPUT_CLASS + DIVIDER + "showSoftInput";
            public static final String SHOW_EXTEND_PANEL = COMPONENT_MODULE + DIVIDER + INPUT_CLASS + DIVIDER + "showExtendPanel";
            public static final String SHOW_CONTENT = COMPONENT_MODULE + DIVIDER + INPUT_CLASS + DIVIDER + "showContent";
            public static final String HIDE_CONTENT_AND_SOFT_INPUT = COMPONENT_MODULE + DIVIDER + INPUT_CLASS + DIVIDER + "hideContentAndSoftInput";
            public static final String REPLACE_CONTENT = COMPONENT_MODULE + DIVIDER + INPUT_CLASS + DIVIDER + "replaceContent";

            public static final String SUBSCRIBE = COMPONENT_MODULE + DIVIDER + INPUT_CLASS + DIVIDER + "subscribe";
        }

        public static class ChatLayerCommands {
            /**
             * Lower-case "chatlayer" segment, as in "componentAPI.chatlayer.setFixedStatus".
             */
            public static final String CHAT_LAYER_CLASS = "chatlayer";

            public static final String SET_FIXED_STATUS = COMPONENT_MODULE + DIVIDER + CHAT_LAYER_CLASS + DIVIDER + "setFixedStatus";
            /**
             * SET_EXPAND_STATUS resolves to "componentAPI.chatlayer.setExtendStatus", not to a
             * "setExpandStatus" string.
             */
            public static final String SET_EXPAND_STATUS = COMPONENT_MODULE + DIVIDER + CHAT_LAYER_CLASS + DIVIDER + "setExtendStatus";
            public static final String SET_INIT_SPACE_HEIGHT = COMPONENT_MODULE + DIVIDER + CHAT_LAYER_CLASS + DIVIDER + "setInitSpaceHeight";
        }

        /**
         * Names of the form "componentAPI.container.<method>".
         */
        public static class ContainerCommands {
            public static final String CONTAINER_CLASS = "container";

            public static final String SUBSCRIBE = COMPONENT_MODULE + DIVIDER + CONTAINER_CLASS + DIVIDER + "subscribe";
            /**
             * UPDATE_PROPERTY and UPDATE_NEXT_PROPERTY end in "updateProperty" and
             * "updateNextProperty", so both keep their constant names in the string.
             */
            public static final String UPDATE_PROPERTY = COMPONENT_MODULE + DIVIDER + CONTAINER_CLASS + DIVIDER + "updateProperty";
            public static final String UPDATE_NEXT_PROPERTY = COMPONENT_MODULE + DIVIDER + CONTAINER_CLASS + DIVIDER + "updateNextProperty";
            public static final String UPDATE_SPM = COMPONENT_MODULE + DIVIDER + CONTAINER_CLASS + DIVIDER + "updateSPM";
            /**
             * The string ends in "updateUtparam", without the word Next that appears in the
             * constant name.
             */
            public static final String UPDATE_NEXT_UTPARAM = COMPONENT_MODULE + DIVIDER + CONTAINER_CLASS + DIVIDER + "updateUtparam";
        }

        public static class DinamicXCommands {
            /**
             * Lower-case "dinamicx" class segment.
             */
            public static final String DINAMICX_CLASS = "dinamicx";

            /**
             * Resolves to "componentAPI.dinamicx.callNative"; the WEEX prefix of the constant name
             * appears nowhere in the string.
             */
            public static final String WEEX_CALL_NATIVE = COMPONENT_MODULE + DIVIDER + DINAMICX_CLASS + DIVIDER + "callNative";
        }
    }

    /**
     * Unlike the classes above, ToolCommands has no class-segment constant: each name writes its
     * middle segment as a literal, so LOCAL_STORAGE_READ is "toolAPI.localStorage.read".
     */
    public static class ToolCommands {
        public static final String TOOL_MODULE = "toolAPI";

        /**
         * The read and write names share the literal "localStorage", so renaming that segment
         * means editing both lines.
         */
        public static final String LOCAL_STORAGE_READ = TOOL_MODULE + DIVIDER + "localStorage" + DIVIDER + "read";
        public static final String LOCAL_STORAGE_WRITE = TOOL_MODULE + DIVIDER + "localStorage" + DIVIDER + "write";
        /**
         * Resolves to "toolAPI.alert.dialog".
         */
        public static final String DIALOG = TOOL_MODULE + DIVIDER + "alert" + DIVIDER + "dialog";
        public static final String GET_CONFIG = TOOL_MODULE + DIVIDER + "configUtils" + DIVIDER + "getConfig";
        /**
         * GET_CONFIG and GET_AB share the "configUtils" segment and differ only in the method
         * segment.
         */
        public static final String GET_AB = TOOL_MODULE + DIVIDER + "configUtils" + DIVIDER + "getABSolutionResult";
        public static final String SELECT_PIC = TOOL_MODULE + DIVIDER + "pic" + DIVIDER + "select";
        /**
         * Both monitor names start with "toolAPI.monitor."; COMMIT_STAT ends in "commitStat".
         */
        public static final String COMMIT_ALERT = TOOL_MODULE + DIVIDER + "monitor" + DIVIDER + "commitAlert";
        public static final String COMMIT_STAT = TOOL_MODULE + DIVIDER + "monitor" + DIVIDER + "commitStat";
        /**
         * USER_SETTING_READ and USER_SETTING_WRITE differ only in the last segment; the write name
         * is the one UserSettingsWriteCall registers under.
         */
        public static final String USER_SETTING_READ = TOOL_MODULE + DIVIDER + "userSettings" + DIVIDER + "read";
        public static final String USER_SETTING_WRITE = TOOL_MODULE + DIVIDER + "userSettings" + DIVIDER + "write";
        /**
         * Resolves to "toolAPI.navUtils.nav".
         */
        public static final String NAV = TOOL_MODULE + DIVIDER + "navUtils" + DIVIDER + "nav";
    }

    /**
     * "privateAPI" module; GET_VERSIONS resolves to "privateAPI.injectDependencies.getVersions".
     */
    public static class PrivateCommands {
        public static final String PRIVATE_MODULE = "privateAPI";

        public static final String GET_VERSIONS = PRIVATE_MODULE + DIVIDER + "injectDependencies" + DIVIDER + "getVersions";
    }

    /**
     * "goodsAPI" module with a single name, "goodsAPI.goods.getGoodsInfo".
     */
    public static class GoodsCommands {
        public static final String GOODS_MODULE = "goodsAPI";

        public static final String GET_GOODS_INFO= GOODS_MODULE + DIVIDER + "goods" + DIVIDER + "getGoodsInfo";
    }
}
