/*
 * Lists the message event kinds, each with the string code it carries and a short description, and
 * maps an incoming code back to its constant. The codes are the 1001 to 1022 series plus three
 * codes from 20001 to 20003. INVITE_ENTER_ROOM_ACCS and INVITE_ENTER_ROOM share a description but
 * have different codes, so only the code tells them apart. getByEventType, toString and both
 * accessors first forward to $ipChange when it is set.
 */
package com.taobao.homeai.totalk.modules.message.enums;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum MessageEventType {
    ENTER_ROOM("1001", "进入房间"),
    ACTIVE_LEAVE_ROOM("1002", "主动离开房间"),
    BE_REMOVED("1003", "被管理员移出房间成功"),
    BE_SPEAKER("1004", "上麦成功"),
    ACTIVE_QUIT_SPEAKER("1005", "主动下麦"),
    PASSIVE_QUIT_SPEAKER("1006", "被动下麦成功"),
    ACTIVE_MUTE("1007", "主动静音"),
    PASSIVE_MUTE("1008", "被动静音"),
    CLOSE_MUTE("1009", "关闭静音"),
    BE_MANAGER("1010", "被设置为管理员"),
    BE_NOT_MANAGER("1011", "被移除管理员身份"),
    HAND("1012", "举手"),
    CANCEL_HAND("1013", "取消举手"),
    CLOSE_ROOM("1014", "解散房间"),
    MUTE("1015", "管理员静音某个用户"),
    BE_NOT_SPEAKER("1016", "管理员下麦某个用户"),
    LEAVE("1017", "管理员移除某个用户"),
    APPLY_CALL("1018", "申请上麦通过"),
    INVITE_CALL("1019", "`邀请上麦`"),
    CHANGE_OWNER("1020", "owner转移"),
    INVITE_ENTER_ROOM_ACCS("1021", "邀请进入房间"),
    SPEAK_STATUS_CHANGE("1022", "说话状态变更"),
    INVITE_ENTER_ROOM("20003", "邀请进入房间"),
    NOTICE_FOLLOWER_WHEN_ENABLE_ROOM("20002", "开房间通知粉丝"),
    NOTICE_FOLLOWER_WHEN_BE_SPEAKER("20001", "上麦通知粉丝");
    
    public static transient volatile IpChange $ipChange;
    private String desc;
    /**
     * The code getByEventType matches on; no two constants share a code, so the first hit of the
     * scan is the only possible one.
     */
    private String type;

    /**
     * Handles no method names at all: every call ends in InstantReloadException, with the name and
     * its hashCode in the message.
     */
    public static Object ipc$super(MessageEventType messageEventType, String methodName, Object... args) throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/totalk/modules/message/enums/MessageEventType"));
    }

    private MessageEventType(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    /**
     * Scans values() in declaration order, comparing codes with equals. For example, "1004"
     * returns BE_SPEAKER, while an unknown code or a null argument returns null, so callers must
     * handle a null result.
     */
    public static MessageEventType getByEventType(String eventType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MessageEventType) ipChange.ipc$dispatch("getByEventType.(Ljava/lang/String;)Lcom/taobao/homeai/totalk/modules/message/enums/MessageEventType;", new Object[]{eventType});
        }
        for (MessageEventType messageEventType : values()) {
            if (messageEventType.getType().equals(eventType)) {
                return messageEventType;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        StringBuilder sb = new StringBuilder();
        sb.append("type:");
        sb.append(this.type);
        sb.append("=desc:");
        sb.append(this.desc);
        return sb.toString();
    }

    public String getType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this});
        }
        return this.type;
    }

    public String getDesc() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getDesc.()Ljava/lang/String;", new Object[]{this});
        }
        return this.desc;
    }
}
