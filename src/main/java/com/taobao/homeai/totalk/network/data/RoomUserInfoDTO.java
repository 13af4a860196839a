/*
 * Serializable record of one user's state in a room: a numeric id and a string id, room id, nick,
 * avatar, description, integer role, mic and hand statuses, enter and speaker times, admin flags
 * and a timestamp. Every field is a boxed type, so any of them is null when the source left it
 * out, and callers must check before unboxing. Each accessor pair reads or writes one field. Each
 * accessor first checks the static $ipChange; when it is non-null, the call goes to ipc$dispatch
 * and that result is returned instead. The public fields can also be read or written directly,
 * which skips that check.
 */
package com.taobao.homeai.totalk.network.data;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class RoomUserInfoDTO implements Serializable {
    /**
     * Static and shared by all instances; while it is null, each accessor runs its own body.
     */
    public transient static volatile IpChange $ipChange;
    /**
     * Numeric user id; userStrId below holds a string id, and nothing in this class keeps the two
     * consistent.
     */
    public Long userId;
    public String userStrId;
    /**
     * A boxed Long here, while RoomDetailDTO exposes its room id as a String built from a
     * primitive long; converting between the two needs a null check on this side.
     */
    public Long roomId;
    public String nick;
    public String avatar;
    public String desc;
    /**
     * The three status codes are plain integers with no range check or named constants in this
     * class, so any value from the source is kept as it is.
     */
    public Integer roleStatus;
    public Integer micStatus;
    public Integer handStatus;
    /**
     * Time values are stored as received; this class sets no unit and does not compare them.
     */
    public Long enterTime;
    public Long speakerTime;
    /**
     * Boolean wrappers allow three states: true, false, and null when absent; unboxing a null into
     * a boolean throws NullPointerException.
     */
    public Boolean lastAdmin;
    public Boolean isSuperAdmin;
    public Long timestamp;

    /**
     * Returns the boxed id, so an unset id gives null rather than 0.
     */
    public Long getUserId() {
        IpChange change = $ipChange;
        if (change != null) {
            // The dispatch result is cast to Long, so the dispatched call must return a Long or
            // null; any other type throws ClassCastException here.
            return (Long) change.ipc$dispatch("getUserId.()Ljava/lang/Long;", new Object[]{this});
        }
        return userId;
    }

    public void setUserId(Long userId) {
        IpChange change = $ipChange;
        if (change != null) {
            // Setters discard the dispatch result and return at once, so the assignment below runs
            // only when $ipChange is null.
            change.ipc$dispatch("setUserId.(Ljava/lang/Long;)V", new Object[]{this, userId});
            return;
        }
        this.userId = userId;
    }

    public String getUserStrId() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getUserStrId.()Ljava/lang/String;", new Object[]{this});
        }
        return userStrId;
    }

    public void setUserStrId(String userStrId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setUserStrId.(Ljava/lang/String;)V", new Object[]{this, userStrId});
            return;
        }
        this.userStrId = userStrId;
    }

    public Long getRoomId() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Long) change.ipc$dispatch("getRoomId.()Ljava/lang/Long;", new Object[]{this});
        }
        return roomId;
    }

    public void setRoomId(Long roomId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setRoomId.(Ljava/lang/Long;)V", new Object[]{this, roomId});
            return;
        }
        this.roomId = roomId;
    }

    public String getNick() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getNick.()Ljava/lang/String;", new Object[]{this});
        }
        return nick;
    }

    public void setNick(String nick) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setNick.(Ljava/lang/String;)V", new Object[]{this, nick});
            return;
        }
        this.nick = nick;
    }

    public String getAvatar() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getAvatar.()Ljava/lang/String;", new Object[]{this});
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setAvatar.(Ljava/lang/String;)V", new Object[]{this, avatar});
            return;
        }
        this.avatar = avatar;
    }

    public String getDesc() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getDesc.()Ljava/lang/String;", new Object[]{this});
        }
        return desc;
    }

    public void setDesc(String desc) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setDesc.(Ljava/lang/String;)V", new Object[]{this, desc});
            return;
        }
        this.desc = desc;
    }

    /**
     * Returns roleStatus unchanged; no mapping of codes to roles is done here.
     */
    public Integer getRoleStatus() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Integer) change.ipc$dispatch("getRoleStatus.()Ljava/lang/Integer;", new Object[]{this});
        }
        return roleStatus;
    }

    public void setRoleStatus(Integer roleStatus) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setRoleStatus.(Ljava/lang/Integer;)V", new Object[]{this, roleStatus});
            return;
        }
        this.roleStatus = roleStatus;
    }

    public Integer getMicStatus() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Integer) change.ipc$dispatch("getMicStatus.()Ljava/lang/Integer;", new Object[]{this});
        }
        return micStatus;
    }

    public void setMicStatus(Integer micStatus) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setMicStatus.(Ljava/lang/Integer;)V", new Object[]{this, micStatus});
            return;
        }
        this.micStatus = micStatus;
    }

    public Integer getHandStatus() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Integer) change.ipc$dispatch("getHandStatus.()Ljava/lang/Integer;", new Object[]{this});
        }
        return handStatus;
    }

    public void setHandStatus(Integer handStatus) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setHandStatus.(Ljava/lang/Integer;)V", new Object[]{this, handStatus});
            return;
        }
        this.handStatus = handStatus;
    }

    public Long getEnterTime() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Long) change.ipc$dispatch("getEnterTime.()Ljava/lang/Long;", new Object[]{this});
        }
        return enterTime;
    }

    public void setEnterTime(Long enterTime) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setEnterTime.(Ljava/lang/Long;)V", new Object[]{this, enterTime});
            return;
        }
        this.enterTime = enterTime;
    }

    public Long getSpeakerTime() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Long) change.ipc$dispatch("getSpeakerTime.()Ljava/lang/Long;", new Object[]{this});
        }
        return speakerTime;
    }

    public void setSpeakerTime(Long speakerTime) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setSpeakerTime.(Ljava/lang/Long;)V", new Object[]{this, speakerTime});
            return;
        }
        this.speakerTime = speakerTime;
    }

    /**
     * Named after the lastAdmin field; it returns null when the flag is absent, so
     * Boolean.TRUE.equals(getLastAdmin()) tests it without unboxing.
     */
    public Boolean getLastAdmin() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("getLastAdmin.()Ljava/lang/Boolean;", new Object[]{this});
        }
        return lastAdmin;
    }

    public void setLastAdmin(Boolean lastAdmin) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setLastAdmin.(Ljava/lang/Boolean;)V", new Object[]{this, lastAdmin});
            return;
        }
        this.lastAdmin = lastAdmin;
    }

    /**
     * The accessor pair for isSuperAdmin drops the is prefix from its name, and the dispatch
     * signature strings use the same shortened names, getSuperAdmin and setSuperAdmin.
     */
    public Boolean getSuperAdmin() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("getSuperAdmin.()Ljava/lang/Boolean;", new Object[]{this});
        }
        return isSuperAdmin;
    }

    public void setSuperAdmin(Boolean isSuperAdmin) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setSuperAdmin.(Ljava/lang/Boolean;)V", new Object[]{this, isSuperAdmin});
            return;
        }
        this.isSuperAdmin = isSuperAdmin;
    }

    /**
     * Returns the timestamp field exactly as last set, with no check against enterTime or
     * speakerTime.
     */
    public Long getTimestamp() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Long) change.ipc$dispatch("getTimestamp.()Ljava/lang/Long;", new Object[]{this});
        }
        return timestamp;
    }

    /**
     * Like the other setters, this accepts null, which clears the field.
     */
    public void setTimestamp(Long timestamp) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setTimestamp.(Ljava/lang/Long;)V", new Object[]{this, timestamp});
            return;
        }
        this.timestamp = timestamp;
    }
}
