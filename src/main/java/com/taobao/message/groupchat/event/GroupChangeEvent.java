/*
 * Carries one group-chat change: a group id, a primary type and an optional sub-type from the Type
 * enum, plus either a size or a list of affected user ids, depending on which constructor built
 * it. The constructors are the only code here that sets the public fields. The getters and the
 * factory return local values unless the static $ipChange hook is set. When it is set, they
 * forward to ipChange.ipc$dispatch with a method signature string and the receiver or arguments.
 */
package com.taobao.message.groupchat.event;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class GroupChangeEvent {
    /**
     * Shared by all instances; while it is null, every method runs its own body.
     */
    public static transient volatile IpChange $ipChange;
    public String groupid;
    public Type subType;
    public Type type;
    public int size;
    public List<String> userIds;

    /**
     * Kinds of change; this same enum types both the type and subType fields.
     */
    public enum Type {
        OUT_UPDATE,
        UPDATE,
        DELETE,
        DELETE_MEMBER,
        ADD_MEMBER,
        UPDATE_MEMBER;

        public static transient volatile IpChange $ipChange;

        /**
         * Always throws InstantReloadException with a message naming the requested method, its
         * hash code and this enum's class path; it never returns a value.
         */
        public static Object ipc$super(Type type, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/message/groupchat/event/GroupChangeEvent$Type"));
        }
    }

    /**
     * Leaves size at 0 and userIds and subType at null.
     */
    public GroupChangeEvent(String groupid, Type type) {
        this.groupid = groupid;
        this.type = type;
    }

    /**
     * Leaves userIds and subType null; size is stored as passed, with no range check.
     */
    public GroupChangeEvent(String groupid, Type type, int size) {
        this.groupid = groupid;
        this.type = type;
        this.size = size;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getUserIds;
     * size stays 0.
     */
    public GroupChangeEvent(String groupid, List<String> userIds, Type type, Type subType) {
        this.groupid = groupid;
        this.type = type;
        this.subType = subType;
        this.userIds = userIds;
    }

    public int getSize() {
        IpChange ipChange = $ipChange;
        // A dispatched result must be a Number, which is unboxed with intValue.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.size : ((Number) ipChange.ipc$dispatch("getSize.()I", new Object[]{this})).intValue();
    }

    public String getgroupid() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.groupid : (String) ipChange.ipc$dispatch("getgroupid.()Ljava/lang/String;", new Object[]{this});
    }

    public List<String> getUserIds() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.userIds : (List) ipChange.ipc$dispatch("getUserIds.()Ljava/util/List;", new Object[]{this});
    }

    public Type getType() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.type : (Type) ipChange.ipc$dispatch("getType.()Lcom/taobao/message/groupchat/event/GroupChangeEvent$Type;", new Object[]{this});
    }

    public Type getSubType() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.subType : (Type) ipChange.ipc$dispatch("getSubType.()Lcom/taobao/message/groupchat/event/GroupChangeEvent$Type;", new Object[]{this});
    }

    /**
     * Equivalent to new GroupChangeEvent(id, Type.UPDATE): size 0, no user ids and no sub-type.
     */
    public static GroupChangeEvent createUpdateEvent(String conversationIdentifier) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new GroupChangeEvent(conversationIdentifier, Type.UPDATE) : (GroupChangeEvent) ipChange.ipc$dispatch("createUpdateEvent.(Ljava/lang/String;)Lcom/taobao/message/groupchat/event/GroupChangeEvent;", new Object[]{conversationIdentifier});
    }
}
