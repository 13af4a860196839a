/*
 * Holds one member record of a group as nullable fields: a numeric namespace, entity and account
 * ids, identity, display name, avatar url, membership flag, type and check-in strings, create and
 * modify times, remind type and two string maps. Each field has a getter and a setter, and
 * toString prints all of them. Every accessor first reads the static $ipChange; when it is set,
 * the call is passed to its ipc$dispatch with a key string and the arguments, and the field is
 * neither read nor written. The method touches the field itself only when $ipChange is null.
 */
package com.taobao.message.group_adapter.remote_model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.Map;

/**
 * All fields are boxed types, so each one stays null until its setter runs, and callers must
 * handle null rather than zero or false.
 */
public class GroupUserDTO implements Serializable {
    /**
     * Shared by all instances. Volatile makes each read see the latest assignment from any thread,
     * and transient has no effect on serialization because static fields are never written out.
     */
    public transient static volatile IpChange $ipChange;
    /**
     * A fixed UID stops Java serialization from deriving one from the class shape; changing this
     * value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -1l;

    private Integer namespace;
    private String groupEntityId;
    private String accountId;
    private String identity;
    private String groupUserName;
    private String headUrl;
    /**
     * Read and written through getInGroup and setInGroup, whose names drop the "is" prefix of the
     * field.
     */
    private Boolean isInGroup;
    private String groupType;
    private String groupBizType;
    private String checkInType;
    private String checkInData;
    /**
     * Boxed Long, so an unset time stays null instead of 0; the code applies no range check to
     * either time.
     */
    private Long createTime;
    private Long modifyTime;
    private Integer remindType;
    /**
     * Both maps are stored and returned by reference with no copy, so changes a caller makes to a
     * map it set or got show through this object.
     */
    private Map<String,String> bizExt;
    private Map<String,String> ampExt;

    public Integer getNamespace() {
        // Copying the volatile field into a local makes the null check and the dispatch below use
        // the same reference, even if another thread reassigns $ipChange in between; every
        // accessor repeats this step.
        IpChange change = $ipChange;
        if (change != null) {
            // The key string is the method name followed by its JVM descriptor, and the array
            // carries the receiver first; the dispatch result is cast, so a value of another type
            // throws ClassCastException here.
            return (Integer) change.ipc$dispatch("getNamespace.()Ljava/lang/Integer;", new Object[]{this});
        }
        // Reached only when $ipChange is null; returns the stored Integer, which may be null.
        return namespace;
    }

    public void setNamespace(Integer namespace) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setNamespace.(Ljava/lang/Integer;)V", new Object[]{this, namespace});
            // Returning here means that while $ipChange is set, setters leave the field unchanged,
            // so a getter called after $ipChange is cleared reads the old value.
            return;
        }
        this.namespace = namespace;
    }

    public String getGroupEntityId() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getGroupEntityId.()Ljava/lang/String;", new Object[]{this});
        }
        return groupEntityId;
    }

    public void setGroupEntityId(String groupEntityId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setGroupEntityId.(Ljava/lang/String;)V", new Object[]{this, groupEntityId});
            return;
        }
        this.groupEntityId = groupEntityId;
    }

    public String getAccountId() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getAccountId.()Ljava/lang/String;", new Object[]{this});
        }
        return accountId;
    }

    public void setAccountId(String accountId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setAccountId.(Ljava/lang/String;)V", new Object[]{this, accountId});
            return;
        }
        this.accountId = accountId;
    }

    public String getIdentity() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getIdentity.()Ljava/lang/String;", new Object[]{this});
        }
        return identity;
    }

    public void setIdentity(String identity) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setIdentity.(Ljava/lang/String;)V", new Object[]{this, identity});
            return;
        }
        this.identity = identity;
    }

    public String getGroupUserName() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getGroupUserName.()Ljava/lang/String;", new Object[]{this});
        }
        return groupUserName;
    }

    public void setGroupUserName(String groupUserName) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setGroupUserName.(Ljava/lang/String;)V", new Object[]{this, groupUserName});
            return;
        }
        this.groupUserName = groupUserName;
    }

    public String getHeadUrl() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getHeadUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setHeadUrl.(Ljava/lang/String;)V", new Object[]{this, headUrl});
            return;
        }
        this.headUrl = headUrl;
    }

    /**
     * Returns the Boolean as stored, so null means membership was never set, which is distinct
     * from false.
     */
    public Boolean getInGroup() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("getInGroup.()Ljava/lang/Boolean;", new Object[]{this});
        }
        return isInGroup;
    }

    public void setInGroup(Boolean inGroup) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setInGroup.(Ljava/lang/Boolean;)V", new Object[]{this, inGroup});
            return;
        }
        // The parameter is named inGroup, so the field can be assigned without a this prefix.
        isInGroup = inGroup;
    }

    public String getGroupType() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getGroupType.()Ljava/lang/String;", new Object[]{this});
        }
        return groupType;
    }

    public void setGroupType(String groupType) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setGroupType.(Ljava/lang/String;)V", new Object[]{this, groupType});
            return;
        }
        this.groupType = groupType;
    }

    public String getGroupBizType() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getGroupBizType.()Ljava/lang/String;", new Object[]{this});
        }
        return groupBizType;
    }

    public void setGroupBizType(String groupBizType) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setGroupBizType.(Ljava/lang/String;)V", new Object[]{this, groupBizType});
            return;
        }
        this.groupBizType = groupBizType;
    }

    public String getCheckInType() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getCheckInType.()Ljava/lang/String;", new Object[]{this});
        }
        return checkInType;
    }

    public void setCheckInType(String checkInType) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setCheckInType.(Ljava/lang/String;)V", new Object[]{this, checkInType});
            return;
        }
        this.checkInType = checkInType;
    }

    public String getCheckInData() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getCheckInData.()Ljava/lang/String;", new Object[]{this});
        }
        return checkInData;
    }

    public void setCheckInData(String checkInData) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setCheckInData.(Ljava/lang/String;)V", new Object[]{this, checkInData});
            return;
        }
        this.checkInData = checkInData;
    }

    public Long getCreateTime() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Long) change.ipc$dispatch("getCreateTime.()Ljava/lang/Long;", new Object[]{this});
        }
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setCreateTime.(Ljava/lang/Long;)V", new Object[]{this, createTime});
            return;
        }
        this.createTime = createTime;
    }

    public Long getModifyTime() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Long) change.ipc$dispatch("getModifyTime.()Ljava/lang/Long;", new Object[]{this});
        }
        return modifyTime;
    }

    public void setModifyTime(Long modifyTime) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setModifyTime.(Ljava/lang/Long;)V", new Object[]{this, modifyTime});
            return;
        }
        this.modifyTime = modifyTime;
    }

    public Integer getRemindType() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Integer) change.ipc$dispatch("getRemindType.()Ljava/lang/Integer;", new Object[]{this});
        }
        return remindType;
    }

    public void setRemindType(Integer remindType) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setRemindType.(Ljava/lang/Integer;)V", new Object[]{this, remindType});
            return;
        }
        this.remindType = remindType;
    }

    public Map<String, String> getBizExt() {
        IpChange change = $ipChange;
        if (change != null) {
            // The cast to a parameterized Map is unchecked at run time: only a non-Map result
            // fails here, while wrong key or value types fail later, where they are used.
            return (Map<String, String>) change.ipc$dispatch("getBizExt.()Ljava/util/Map;", new Object[]{this});
        }
        return bizExt;
    }

    public void setBizExt(Map<String, String> bizExt) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setBizExt.(Ljava/util/Map;)V", new Object[]{this, bizExt});
            return;
        }
        this.bizExt = bizExt;
    }

    public Map<String, String> getAmpExt() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Map<String, String>) change.ipc$dispatch("getAmpExt.()Ljava/util/Map;", new Object[]{this});
        }
        return ampExt;
    }

    public void setAmpExt(Map<String, String> ampExt) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setAmpExt.(Ljava/util/Map;)V", new Object[]{this, ampExt});
            return;
        }
        this.ampExt = ampExt;
    }

    @Override
    public String toString() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // Nulls print as "null", and string fields keep their single quotes even then, so a
        // missing accountId prints accountId='null'; the map fields use each map's own toString.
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
