/*
 * Holds one relation record as plain fields plus an extra string map, built either through the
 * sixteen-argument constructor or through the empty constructor and setters. Every getter and
 * setter first checks the shared static $ipChange hook. When the hook is set, the call is
 * forwarded to ipc$dispatch with a method descriptor and an argument array starting with this, and
 * the field is skipped entirely. The isBlack flag is reachable through two getter/setter pairs,
 * getIsBlack/setIsBlack and isBlack/setBlack. Both pairs read and write the same field but send
 * different descriptor strings to the hook.
 */
package com.taobao.message.datasdk.orm.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class RelationPo {
    /**
     * Static and volatile, so one assignment reroutes every RelationPo accessor on all instances
     * and is visible across threads.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Callers must match the argument order exactly. Swapping neighbours of the same type, such as
     * modifyTime, createTime and localTime, or any of the many String arguments, compiles cleanly
     * but stores values in the wrong fields. The constructor does no checks, bypasses $ipChange
     * and keeps extInfo by reference.
     */
    public RelationPo(Long id,
                      String relationId,
                      String identityType,
                      String targetRemarkName,
                      String spells,
                      String pingYin,
                      long modifyTime,
                      long createTime,
                      boolean isBlack,
                      String relationType,
                      String targetAccountType,
                      String bizType,
                      String avatarURL,
                      long localTime,
                      String nick,
                      Map<String, String> extInfo) {
        this.id = id;
        this.relationId = relationId;
        this.identityType = identityType;
        this.targetRemarkName = targetRemarkName;
        this.spells = spells;
        this.pingYin = pingYin;
        this.modifyTime = modifyTime;
        this.createTime = createTime;
        this.isBlack = isBlack;
        this.relationType = relationType;
        this.targetAccountType = targetAccountType;
        this.bizType = bizType;
        this.avatarURL = avatarURL;
        this.localTime = localTime;
        this.nick = nick;
        this.extInfo = extInfo;
    }

    /**
     * Leaves object fields null, the three long times at 0 and isBlack false until the setters
     * run.
     */
    public RelationPo() {

    }

    /**
     * Boxed, so it can be null until assigned, while the long and boolean fields below always hold
     * a value.
     */
    private Long id;
    private String relationId;
    private String identityType;
    private String targetRemarkName;
    private String spells;
    private String pingYin;
    /**
     * modifyTime, createTime and localTime are independent longs; nothing here keeps any ordering
     * between them, and each defaults to 0.
     */
    private long modifyTime;
    private long createTime;
    /**
     * The single backing field for both boolean accessor pairs.
     */
    private boolean isBlack;
    private String relationType;
    private String targetAccountType;
    private String bizType;
    private String avatarURL;
    private long localTime;
    private String nick;

    /**
     * Held by reference, so later changes to the caller's map are visible through getExtInfo.
     */
    private Map<String, String> extInfo;

    public Long getId() {
        // Reads the volatile hook once into a local, so the null check and the dispatch use the
        // same value even if the field changes concurrently.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The descriptor names the method and its JVM signature; the cast expects the
            // dispatcher to return a Long or null.
            return (Long) ipChange.ipc$dispatch("getId.()Ljava/lang/Long;", new Object[]{this});
        }
        return id;
    }

    public void setId(Long id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The array carries this first, then the value; the early return leaves the field
            // unchanged while the hook is active.
            ipChange.ipc$dispatch("setId.(Ljava/lang/Long;)V", new Object[]{this, id});
            return;
        }
        this.id = id;
    }

    public String getRelationId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getRelationId.()Ljava/lang/String;", new Object[]{this});
        }
        return relationId;
    }

    /**
     * Accepts any String, including null, with no format check.
     */
    public void setRelationId(String relationId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setRelationId.(Ljava/lang/String;)V", new Object[]{this, relationId});
            return;
        }
        this.relationId = relationId;
    }

    public String getSpells() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getSpells.()Ljava/lang/String;", new Object[]{this});
        }
        return spells;
    }

    /**
     * Stores the value as given; nothing links it to pingYin, so the two can disagree.
     */
    public void setSpells(String spells) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSpells.(Ljava/lang/String;)V", new Object[]{this, spells});
            return;
        }
        this.spells = spells;
    }

    public Map<String, String> getExtInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Unchecked raw cast: the generic types of the returned map are not verified here.
            return (Map) ipChange.ipc$dispatch("getExtInfo.()Ljava/util/Map;", new Object[]{this});
        }
        return extInfo;
    }

    public void setExtInfo(Map<String, String> extInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setExtInfo.(Ljava/util/Map;)V", new Object[]{this, extInfo});
            return;
        }
        this.extInfo = extInfo;
    }

    public long getModifyTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The result is unwrapped through Number.longValue, so a null from the dispatcher
            // would throw NullPointerException.
            return ((Number) ipChange.ipc$dispatch("getModifyTime.()J", new Object[]{this})).longValue();
        }
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The long is boxed because ipc$dispatch takes an Object array.
            ipChange.ipc$dispatch("setModifyTime.(J)V", new Object[]{this, new Long(modifyTime)});
            return;
        }
        this.modifyTime = modifyTime;
    }

    /**
     * One of two getters for the same flag. With no hook it returns exactly what isBlack()
     * returns, but with a hook it is dispatched under its own descriptor, separate from isBlack().
     */
    public boolean getIsBlack() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The Boolean result is unboxed, so a null from the dispatcher would throw
            // NullPointerException.
            return ((Boolean) ipChange.ipc$dispatch("getIsBlack.()Z", new Object[]{this})).booleanValue();
        }
        return isBlack;
    }

    public void setIsBlack(boolean isBlack) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Boxes the flag for the Object argument array.
            ipChange.ipc$dispatch("setIsBlack.(Z)V", new Object[]{this, new Boolean(isBlack)});
            return;
        }
        this.isBlack = isBlack;
    }

    /**
     * Boolean-style getter over the same field as getIsBlack.
     */
    public boolean isBlack() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isBlack.()Z", new Object[]{this})).booleanValue();
        }
        return isBlack;
    }

    /**
     * Writes the same field as setIsBlack, so either setter changes what both getters return; for
     * example, setBlack(true) makes getIsBlack() return true when no hook is set.
     */
    public void setBlack(boolean black) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setBlack.(Z)V", new Object[]{this, new Boolean(black)});
            return;
        }
        // Assigns without this because the parameter is named black and does not shadow the field.
        isBlack = black;
    }

    public String getRelationType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getRelationType.()Ljava/lang/String;", new Object[]{this});
        }
        return relationType;
    }

    public void setRelationType(String relationType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setRelationType.(Ljava/lang/String;)V", new Object[]{this, relationType});
            return;
        }
        this.relationType = relationType;
    }

    public String getBizType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getBizType.()Ljava/lang/String;", new Object[]{this});
        }
        return bizType;
    }

    public void setBizType(String bizType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setBizType.(Ljava/lang/String;)V", new Object[]{this, bizType});
            return;
        }
        this.bizType = bizType;
    }

    public long getCreateTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // As with the other long getters, any Number subtype from the hook is accepted through
            // longValue.
            return ((Number) ipChange.ipc$dispatch("getCreateTime.()J", new Object[]{this})).longValue();
        }
        return createTime;
    }

    public void setCreateTime(long createTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Boxes createTime for dispatch, as the other long setters do.
            ipChange.ipc$dispatch("setCreateTime.(J)V", new Object[]{this, new Long(createTime)});
            return;
        }
        this.createTime = createTime;
    }

    public String getAvatarURL() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAvatarURL.()Ljava/lang/String;", new Object[]{this});
        }
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAvatarURL.(Ljava/lang/String;)V", new Object[]{this, avatarURL});
            // Stores the URL string as given, with no format check.
            return;
        }
        this.avatarURL = avatarURL;
    }

    public String getTargetRemarkName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getTargetRemarkName.()Ljava/lang/String;", new Object[]{this});
        }
        return targetRemarkName;
    }

    public void setTargetRemarkName(String targetRemarkName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTargetRemarkName.(Ljava/lang/String;)V", new Object[]{this, targetRemarkName});
            return;
        }
        this.targetRemarkName = targetRemarkName;
    }

    public String getTargetAccountType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getTargetAccountType.()Ljava/lang/String;", new Object[]{this});
        }
        return targetAccountType;
    }

    public void setTargetAccountType(String targetAccountType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTargetAccountType.(Ljava/lang/String;)V", new Object[]{this, targetAccountType});
            return;
        }
        // Independent of identityType; setting one never changes the other.
        this.targetAccountType = targetAccountType;
    }

    public String getIdentityType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getIdentityType.()Ljava/lang/String;", new Object[]{this});
        }
        return identityType;
    }

    public void setIdentityType(String identityType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIdentityType.(Ljava/lang/String;)V", new Object[]{this, identityType});
            return;
        }
        this.identityType = identityType;
    }

    public long getLocalTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Unwrapped through Number.longValue; a null from the hook would throw here.
            return ((Number) ipChange.ipc$dispatch("getLocalTime.()J", new Object[]{this})).longValue();
        }
        return localTime;
    }

    public void setLocalTime(long localTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Boxes the value for the dispatcher's Object array.
            ipChange.ipc$dispatch("setLocalTime.(J)V", new Object[]{this, new Long(localTime)});
            return;
        }
        this.localTime = localTime;
    }

    public String getPingYin() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getPingYin.()Ljava/lang/String;", new Object[]{this});
        }
        return pingYin;
    }

    public void setPingYin(String pingYin) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPingYin.(Ljava/lang/String;)V", new Object[]{this, pingYin});
            return;
        }
        // Stored as given; it is not derived from spells or nick.
        this.pingYin = pingYin;
    }

    public String getNick() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getNick.()Ljava/lang/String;", new Object[]{this});
        }
        return nick;
    }

    public void setNick(String nick) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNick.(Ljava/lang/String;)V", new Object[]{this, nick});
            return;
        }
        // The last setter, following the same hook-first pattern as every other setter in this
        // class.
        this.nick = nick;
    }
}
