/*
 * Holds one group member's record as a mutable, serializable bean: sixteen private fields, each
 * with its own getter and setter, plus a toString that prints them all. Every method first reads
 * the shared static $ipChange field. When that field holds an object, the call goes to its
 * ipc$dispatch with a key and an argument array, and the method's own body is skipped. Only while
 * $ipChange is null do the accessors and toString touch the fields. Instances share no state
 * except that static field, and no call order is required.
 */
package com.taobao.message.groupchat.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.Map;

/**
 * Implementing Serializable lets instances be written with Java object streams; every non-static
 * field is included, so any map placed in bizExt or ampExt must itself be serializable for writing
 * to succeed.
 */
public class GroupUserDTO implements Serializable {

    /**
     * Shared by every instance and every method of the class; volatile makes an assignment from
     * one thread visible to accessor calls on other threads, and being static it is never part of
     * a serialized instance.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Fixed stream version: keeping -1 lets compatible serialized copies be read across builds of
     * this class, while changing it makes previously written copies fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -1L;
    /**
     * Wrapper types are used for the number and flag fields, so each can be null for "not set",
     * and unboxing a null result into int, long or boolean throws NullPointerException.
     */
    private Integer namespace;
    private String groupEntityId;
    private String accountId;
    private String identity;
    private String groupUserName;
    private String headUrl;
    private Boolean isInGroup;
    private String groupType;
    private String groupBizType;
    private String checkInType;
    private String checkInData;
    private Long createTime;
    private Long modifyTime;
    private Integer remindType;
    /**
     * Both maps are held by reference: the setters store the caller's map and the getters return
     * that same object, so later changes through either side show up here.
     */
    private Map<String, String> bizExt;
    private Map<String, String> ampExt;

    /**
     * Gets namespace.
     *
     * @return the namespace
     */
    public Integer getNamespace() {
        // Reads the static field once into a local, so the null check and the dispatch below use
        // the same object even if another thread reassigns $ipChange in between.
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            // The key is the method name followed by its JVM type descriptor, and the array holds
            // this as its first element; the Object result is cast to Integer, so a dispatcher
            // returning another type throws ClassCastException.
            return ((Integer)(change.ipc$dispatch("getNamespace.()Ljava/lang/Integer;", new Object[]{this})));
        }
        // Reached only when no dispatcher is set; returns null if setNamespace was never called
        // with a value.
        return namespace;
    }

    /**
     * Sets namespace.
     *
     * @param namespace the namespace
     */
    public void setNamespace(Integer namespace) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            // For a void method the dispatch result is ignored; the array carries this followed by
            // the new value.
            change.ipc$dispatch("setNamespace.(Ljava/lang/Integer;)V", new Object[]{this, namespace});
            // Returning here means the namespace field keeps its old value while a dispatcher is
            // set.
            return;
        }
        // Stores the value as given, null included, with no range check.
        this.namespace = namespace;
    }

    /**
     * Gets group entity id.
     *
     * @return the group entity id
     */
    public String getGroupEntityId() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            // A null from the dispatcher passes the String cast and is returned as null.
            return ((String)(change.ipc$dispatch("getGroupEntityId.()Ljava/lang/String;", new Object[]{this})));
        }
        return groupEntityId;
    }

    /**
     * Sets group entity id.
     *
     * @param groupEntityId the group entity id
     */
    public void setGroupEntityId(String groupEntityId) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            change.ipc$dispatch("setGroupEntityId.(Ljava/lang/String;)V", new Object[]{this, groupEntityId});
            return;
        }
        // No trimming or emptiness check, so an empty string is stored and later printed by
        // toString as ''.
        this.groupEntityId = groupEntityId;
    }

    /**
     * Gets account id.
     *
     * @return the account id
     */
    public String getAccountId() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            return ((String)(change.ipc$dispatch("getAccountId.()Ljava/lang/String;", new Object[]{this})));
        }
        // Returned exactly as stored; nothing in this class derives it from other fields.
        return accountId;
    }

    /**
     * Sets account id.
     *
     * @param accountId the account id
     */
    public void setAccountId(String accountId) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            // The descriptor (Ljava/lang/String;)V records one String parameter and a void return,
            // matching this setter's signature.
            change.ipc$dispatch("setAccountId.(Ljava/lang/String;)V", new Object[]{this, accountId});
            return;
        }
        this.accountId = accountId;
    }

    /**
     * Gets identity.
     *
     * @return the identity
     */
    public String getIdentity() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            return ((String)(change.ipc$dispatch("getIdentity.()Ljava/lang/String;", new Object[]{this})));
        }
        return identity;
    }

    /**
     * Sets identity.
     *
     * @param identity the identity
     */
    public void setIdentity(String identity) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            change.ipc$dispatch("setIdentity.(Ljava/lang/String;)V", new Object[]{this, identity});
            return;
        }
        this.identity = identity;
    }

    /**
     * Gets group user name.
     *
     * @return the group user name
     */
    public String getGroupUserName() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            return ((String)(change.ipc$dispatch("getGroupUserName.()Ljava/lang/String;", new Object[]{this})));
        }
        return groupUserName;
    }

    /**
     * Sets group user name.
     *
     * @param groupUserName the group user name
     */
    public void setGroupUserName(String groupUserName) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            change.ipc$dispatch("setGroupUserName.(Ljava/lang/String;)V", new Object[]{this, groupUserName});
            return;
        }
        this.groupUserName = groupUserName;
    }

    /**
     * Gets head url.
     *
     * @return the head url
     */
    public String getHeadUrl() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            return ((String)(change.ipc$dispatch("getHeadUrl.()Ljava/lang/String;", new Object[]{this})));
        }
        return headUrl;
    }

    /**
     * Sets head url.
     *
     * @param headUrl the head url
     */
    public void setHeadUrl(String headUrl) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            change.ipc$dispatch("setHeadUrl.(Ljava/lang/String;)V", new Object[]{this, headUrl});
            return;
        }
        this.headUrl = headUrl;
    }

    /**
     * Gets is in group.
     *
     * @return the is in group
     */
    public Boolean getInGroup() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            // The key names the accessor getInGroup, not the field isInGroup.
            return ((Boolean)(change.ipc$dispatch("getInGroup.()Ljava/lang/Boolean;", new Object[]{this})));
        }
        // Tri-state: TRUE, FALSE, or null when never set; a caller testing it directly in a
        // condition unboxes it and throws on null.
        return isInGroup;
    }

    /**
     * Sets is in group.
     *
     * @param inGroup the is in group
     */
    public void setInGroup(Boolean inGroup) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            change.ipc$dispatch("setInGroup.(Ljava/lang/Boolean;)V", new Object[]{this, inGroup});
            return;
        }
        // No this. prefix is needed here because the parameter is named inGroup, so it does not
        // shadow the field isInGroup.
        isInGroup = inGroup;
    }

    /**
     * Gets group type.
     *
     * @return the group type
     */
    public String getGroupType() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            return ((String)(change.ipc$dispatch("getGroupType.()Ljava/lang/String;", new Object[]{this})));
        }
        return groupType;
    }

    /**
     * Sets group type.
     *
     * @param groupType the group type
     */
    public void setGroupType(String groupType) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            change.ipc$dispatch("setGroupType.(Ljava/lang/String;)V", new Object[]{this, groupType});
            return;
        }
        this.groupType = groupType;
    }

    /**
     * Gets group biz type.
     *
     * @return the group biz type
     */
    public String getGroupBizType() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            return ((String)(change.ipc$dispatch("getGroupBizType.()Ljava/lang/String;", new Object[]{this})));
        }
        return groupBizType;
    }

    /**
     * Sets group biz type.
     *
     * @param groupBizType the group biz type
     */
    public void setGroupBizType(String groupBizType) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            change.ipc$dispatch("setGroupBizType.(Ljava/lang/String;)V", new Object[]{this, groupBizType});
            return;
        }
        // Stored independently of groupType; no setter here keeps the two type fields consistent
        // with each other.
        this.groupBizType = groupBizType;
    }

    /**
     * Gets check in type.
     *
     * @return the check in type
     */
    public String getCheckInType() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            return ((String)(change.ipc$dispatch("getCheckInType.()Ljava/lang/String;", new Object[]{this})));
        }
        return checkInType;
    }

    /**
     * Sets check in type.
     *
     * @param checkInType the check in type
     */
    public void setCheckInType(String checkInType) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            change.ipc$dispatch("setCheckInType.(Ljava/lang/String;)V", new Object[]{this, checkInType});
            return;
        }
        this.checkInType = checkInType;
    }

    /**
     * Gets check in data.
     *
     * @return the check in data
     */
    public String getCheckInData() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            return ((String)(change.ipc$dispatch("getCheckInData.()Ljava/lang/String;", new Object[]{this})));
        }
        return checkInData;
    }

    /**
     * Sets check in data.
     *
     * @param checkInData the check in data
     */
    public void setCheckInData(String checkInData) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            change.ipc$dispatch("setCheckInData.(Ljava/lang/String;)V", new Object[]{this, checkInData});
            return;
        }
        this.checkInData = checkInData;
    }

    /**
     * Gets create time.
     *
     * @return the create time
     */
    public Long getCreateTime() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            return ((Long)(change.ipc$dispatch("getCreateTime.()Ljava/lang/Long;", new Object[]{this})));
        }
        // The value's unit and epoch are not fixed by this class; it only returns what the setter
        // received.
        return createTime;
    }

    /**
     * Sets create time.
     *
     * @param createTime the create time
     */
    public void setCreateTime(Long createTime) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            change.ipc$dispatch("setCreateTime.(Ljava/lang/Long;)V", new Object[]{this, createTime});
            return;
        }
        this.createTime = createTime;
    }

    /**
     * Gets modify time.
     *
     * @return the modify time
     */
    public Long getModifyTime() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            return ((Long)(change.ipc$dispatch("getModifyTime.()Ljava/lang/Long;", new Object[]{this})));
        }
        return modifyTime;
    }

    /**
     * Sets modify time.
     *
     * @param modifyTime the modify time
     */
    public void setModifyTime(Long modifyTime) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            change.ipc$dispatch("setModifyTime.(Ljava/lang/Long;)V", new Object[]{this, modifyTime});
            return;
        }
        // No other setter updates this field, so callers must set it themselves when they change
        // other fields.
        this.modifyTime = modifyTime;
    }

    /**
     * Gets remind type.
     *
     * @return the remind type
     */
    public Integer getRemindType() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            return ((Integer)(change.ipc$dispatch("getRemindType.()Ljava/lang/Integer;", new Object[]{this})));
        }
        return remindType;
    }

    /**
     * Sets remind type.
     *
     * @param remindType the remind type
     */
    public void setRemindType(Integer remindType) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            change.ipc$dispatch("setRemindType.(Ljava/lang/Integer;)V", new Object[]{this, remindType});
            return;
        }
        this.remindType = remindType;
    }

    /**
     * Gets biz ext.
     *
     * @return the biz ext
     */
    public Map<String, String> getBizExt() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            // The result is cast to the raw Map type, so its key and value types are not checked
            // here; a wrong entry type surfaces only when a caller reads an entry.
            return ((Map)(change.ipc$dispatch("getBizExt.()Ljava/util/Map;", new Object[]{this})));
        }
        // May be null, so callers must check before iterating or calling get.
        return bizExt;
    }

    /**
     * Sets biz ext.
     *
     * @param bizExt the biz ext
     */
    public void setBizExt(Map<String, String> bizExt) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            change.ipc$dispatch("setBizExt.(Ljava/util/Map;)V", new Object[]{this, bizExt});
            return;
        }
        // Passing null clears the map, and toString then prints bizExt=null.
        this.bizExt = bizExt;
    }

    /**
     * Gets amp ext.
     *
     * @return the amp ext
     */
    public Map<String, String> getAmpExt() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            // Uses the same raw Map cast as getBizExt, with its own key naming getAmpExt.
            return ((Map)(change.ipc$dispatch("getAmpExt.()Ljava/util/Map;", new Object[]{this})));
        }
        return ampExt;
    }

    /**
     * Sets amp ext.
     *
     * @param ampExt the amp ext
     */
    public void setAmpExt(Map<String, String> ampExt) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            change.ipc$dispatch("setAmpExt.(Ljava/util/Map;)V", new Object[]{this, ampExt});
            return;
        }
        this.ampExt = ampExt;
    }

    @Override
    public String toString() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            // When a dispatcher is set, the text it returns replaces the concatenation below
            // entirely.
            return ((String)(change.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this})));
        }
        // Concatenates every field in declaration order: strings are wrapped in single quotes,
        // while numbers, the flag and the maps use their own toString. For example, namespace 3,
        // accountId "a" and everything else null gives GroupUserDTO{namespace=3,
        // groupEntityId='null', accountId='a', ..., ampExt=null}, so a null string prints the same
        // as the text null.
        return "GroupUserDTO{" +
                "namespace=" + namespace +
                ", groupEntityId='" + groupEntityId + '\'' +
                ", accountId='" + accountId + '\'' +
                ", identity='" + identity + '\'' +
                ", groupUserName='" + groupUserName + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", isInGroup=" + isInGroup +
                ", groupType='" + groupType + '\'' +
                ", groupBizType='" + groupBizType + '\'' +
                ", checkInType='" + checkInType + '\'' +
                ", checkInData='" + checkInData + '\'' +
                ", createTime=" + createTime +
                ", modifyTime=" + modifyTime +
                ", remindType=" + remindType +
                ", bizExt=" + bizExt +
                ", ampExt=" + ampExt +
                '}';
    }
}
