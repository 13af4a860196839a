/*
 * Serializable record keyed by a room id, with identity fields for a sender and a target, the
 * target's mute and hand status, extra options in BizExtParams, the ids of speaking users and a
 * speak timestamp. Every field is public and paired with a getter and setter. Each accessor first
 * hands off to $ipChange when it holds a patch object; otherwise it reads or writes the field
 * directly. No accessor checks, copies or converts values.
 */
package com.taobao.homeai.message.accs.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class ChatContent implements Serializable {
    /**
     * Static hook checked by every accessor; while it is null, the fields are used directly.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Strings here and below start as null until a setter or JSON mapping fills them.
     */
    public String roomId;

    public String fromUserId;

    public String fromUserNick;

    public String fromUserAvatar;

    /**
     * Role values are plain ints and stay 0 when never set; the target's role, mute status and
     * hand status below behave the same.
     */
    public int fromUserRole;

    public String targetUserId;

    public String targetUserNick;

    public String targetUserAvatar;

    public int targetUserRole;

    public int targetUserMuteStatus;

    public int targetUserHandStatus;

    /**
     * May be null. The getter returns this same object, so changes made through it show up in this
     * record.
     */
    public BizExtParams bizExtParams;

    /**
     * User ids as primitive longs. The array is stored and returned by reference, so later changes
     * to the caller's array show through here.
     */
    public long[] speakUsers;

    /**
     * Kept as a string; nothing here parses it as a time.
     */
    public String speakTimestamp;

    /**
     * With a patch object installed, its returned Object is cast to String; otherwise the field is
     * returned as is.
     */
    public String getRoomId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getRoomId.()Ljava/lang/String;", new Object[]{this});
        }
        return this.roomId;
    }

    /**
     * Unlike the getter, this setter has no early return; the else branch alone keeps the field
     * untouched while a patch object is installed.
     */
    public void setRoomId(String roomId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRoomId.(Ljava/lang/String;)V", new Object[]{this, roomId});
        } else {
            this.roomId = roomId;
        }
    }

    public String getFromUserId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getFromUserId.()Ljava/lang/String;", new Object[]{this});
        }
        return this.fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFromUserId.(Ljava/lang/String;)V", new Object[]{this, fromUserId});
        } else {
            this.fromUserId = fromUserId;
        }
    }

    public String getFromUserNick() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getFromUserNick.()Ljava/lang/String;", new Object[]{this});
        }
        return this.fromUserNick;
    }

    public void setFromUserNick(String fromUserNick) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFromUserNick.(Ljava/lang/String;)V", new Object[]{this, fromUserNick});
        } else {
            this.fromUserNick = fromUserNick;
        }
    }

    public String getFromUserAvatar() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getFromUserAvatar.()Ljava/lang/String;", new Object[]{this});
        }
        return this.fromUserAvatar;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFromUserAvatar.(Ljava/lang/String;)V", new Object[]{this, fromUserAvatar});
        } else {
            this.fromUserAvatar = fromUserAvatar;
        }
    }

    /**
     * The patch returns an Object, so the int is taken back through Number.intValue; any Number
     * subtype is accepted.
     */
    public int getFromUserRole() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getFromUserRole.()I", new Object[]{this})).intValue();
        }
        return this.fromUserRole;
    }

    /**
     * The int is boxed as an Integer so it can travel in the Object array to the patch.
     */
    public void setFromUserRole(int fromUserRole) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFromUserRole.(I)V", new Object[]{this, new Integer(fromUserRole)});
        } else {
            this.fromUserRole = fromUserRole;
        }
    }

    public String getTargetUserId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTargetUserId.()Ljava/lang/String;", new Object[]{this});
        }
        return this.targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTargetUserId.(Ljava/lang/String;)V", new Object[]{this, targetUserId});
        } else {
            this.targetUserId = targetUserId;
        }
    }

    public String getTargetUserNick() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTargetUserNick.()Ljava/lang/String;", new Object[]{this});
        }
        return this.targetUserNick;
    }

    public void setTargetUserNick(String targetUserNick) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTargetUserNick.(Ljava/lang/String;)V", new Object[]{this, targetUserNick});
        } else {
            this.targetUserNick = targetUserNick;
        }
    }

    public String getTargetUserAvatar() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTargetUserAvatar.()Ljava/lang/String;", new Object[]{this});
        }
        return this.targetUserAvatar;
    }

    public void setTargetUserAvatar(String targetUserAvatar) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTargetUserAvatar.(Ljava/lang/String;)V", new Object[]{this, targetUserAvatar});
        } else {
            this.targetUserAvatar = targetUserAvatar;
        }
    }

    public int getTargetUserRole() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getTargetUserRole.()I", new Object[]{this})).intValue();
        }
        return this.targetUserRole;
    }

    public void setTargetUserRole(int targetUserRole) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTargetUserRole.(I)V", new Object[]{this, new Integer(targetUserRole)});
        } else {
            this.targetUserRole = targetUserRole;
        }
    }

    /**
     * Returns the raw int with no range check; callers decide what each value means.
     */
    public int getTargetUserMuteStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getTargetUserMuteStatus.()I", new Object[]{this})).intValue();
        }
        return this.targetUserMuteStatus;
    }

    public void setTargetUserMuteStatus(int targetUserMuteStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTargetUserMuteStatus.(I)V", new Object[]{this, new Integer(targetUserMuteStatus)});
        } else {
            this.targetUserMuteStatus = targetUserMuteStatus;
        }
    }

    public int getTargetUserHandStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getTargetUserHandStatus.()I", new Object[]{this})).intValue();
        }
        return this.targetUserHandStatus;
    }

    public void setTargetUserHandStatus(int targetUserHandStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTargetUserHandStatus.(I)V", new Object[]{this, new Integer(targetUserHandStatus)});
        } else {
            this.targetUserHandStatus = targetUserHandStatus;
        }
    }

    /**
     * Returns the held reference, not a copy, and may return null.
     */
    public BizExtParams getBizExtParams() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BizExtParams) ipChange.ipc$dispatch("getBizExtParams.()Lcom/taobao/homeai/message/accs/model/BizExtParams;", new Object[]{this});
        }
        return this.bizExtParams;
    }

    public void setBizExtParams(BizExtParams bizExtParams) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBizExtParams.(Lcom/taobao/homeai/message/accs/model/BizExtParams;)V", new Object[]{this, bizExtParams});
        } else {
            this.bizExtParams = bizExtParams;
        }
    }

    /**
     * The patch result is cast to long[], matching the [J descriptor in the dispatch string.
     */
    public long[] getSpeakUsers() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (long[]) ipChange.ipc$dispatch("getSpeakUsers.()[J", new Object[]{this});
        }
        return this.speakUsers;
    }

    /**
     * Stores the caller's array reference itself; passing null clears the list.
     */
    public void setSpeakUsers(long[] speakUsers) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSpeakUsers.([J)V", new Object[]{this, speakUsers});
        } else {
            this.speakUsers = speakUsers;
        }
    }

    public String getSpeakTimestamp() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getSpeakTimestamp.()Ljava/lang/String;", new Object[]{this});
        }
        return this.speakTimestamp;
    }

    /**
     * Stores the string unchanged; empty or badly formed text is accepted.
     */
    public void setSpeakTimestamp(String speakTimestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSpeakTimestamp.(Ljava/lang/String;)V", new Object[]{this, speakTimestamp});
        } else {
            this.speakTimestamp = speakTimestamp;
        }
    }

}
