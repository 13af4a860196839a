/*
 * Groups subscription event names into nested holder classes, one per data kind plus one
 * message-flow component group. Data events follow event.data.<kind>.<action>, while component
 * events use event.component.msgflow.<action>, so the second segment tells the two families apart.
 */
package com.taobao.message.message_open_api.constant;

/**
 * Subscribe event constants
 */
public class SubscribeEvents {

    /**
     * The message, conversation, group, group-member and profile holders each define exactly
     * ARRIVE, DELETE and UPDATE, with the same action suffixes.
     */
    public static class MessageEvents {
        public static final String ARRIVE = "event.data.message.arrive";

        public static final String DELETE = "event.data.message.delete";

        public static final String UPDATE = "event.data.message.update";

    }

    public static class ConversationEvents {
        public static final String ARRIVE = "event.data.conversation.arrive";

        public static final String DELETE = "event.data.conversation.delete";

        public static final String UPDATE = "event.data.conversation.update";
    }

    public static class GroupEvents {
        public static final String ARRIVE = "event.data.group.arrive";

        public static final String DELETE = "event.data.group.delete";

        public static final String UPDATE = "event.data.group.update";
    }

    public static class GroupMemberEvents {

        /**
         * The kind segment is groupmember, written as one word, unlike the class name.
         */
        public static final String ARRIVE = "event.data.groupmember.arrive";

        public static final String DELETE = "event.data.groupmember.delete";

        public static final String UPDATE = "event.data.groupmember.update";

    }

    public static class ProfileEvents {
        public static final String ARRIVE = "event.data.profile.arrive";

        public static final String DELETE = "event.data.profile.delete";

        public static final String UPDATE = "event.data.profile.update";

    }

    public static class RelationEvents {
        public static final String ARRIVE = "event.data.relation.arrive";

        public static final String DELETE = "event.data.relation.delete";

        public static final String UPDATE = "event.data.relation.update";

        /**
         * Relation events add a fourth action, BLACK, beyond the common three.
         */
        public static final String BLACK = "event.data.relation.black";

    }


    /**
     * These names belong to a component rather than a data kind, and their actions are camel-case,
     * such as markToRead.
     */
    public static class MsgflowEvents {
        public static final String EXPOSED = "event.component.msgflow.messageExposed";

        public static final String MARK_TO_READ = "event.component.msgflow.markToRead";

    }


}
