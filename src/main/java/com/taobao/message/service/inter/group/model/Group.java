/*
 * Models a group: its type, business type, content, owner, member and linked-group lists, a
 * deletion flag, and public identity, display and time fields. Every getter and setter first reads
 * the static $ipChange hook. When the hook is set, the call goes to ipc$dispatch with a key naming
 * the method and its JVM descriptor and an argument array whose first slot is this, and the local
 * body is skipped. Without the hook the accessors read or write fields directly, except the two
 * list setters, which refuse null.
 */
package com.taobao.message.service.inter.group.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.Target;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Group implements Serializable{
    /**
     * Being static, it is shared by every Group instance and is not written when a Group is
     * serialized; volatile makes a newly set hook visible to accessors running on other threads.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Starts both lists empty rather than null; together with the null-ignoring list setters, this
     * keeps getMembers and getLinkGroups non-null while no hook is set.
     */
    public Group() {
        this.members = new ArrayList<>();
        this.linkGroups = new ArrayList<>();
    }


    /**
     * This private state is reachable only through the accessors below, so any hook routing
     * applies to every read and write of it.
     */
    private String groupType;
    private String bizType;
    private GroupContent content;
    private Target owner;
    private List<Target> members;
    private List<Target> linkGroups;
    /**
     * Boxed, so it starts null and getDeleted can return null; callers unboxing it to boolean need
     * a null check first.
     */
    private Boolean isDeleted;

    /**
     * Public fields can also be written directly, bypassing the setters and any hook; the getters
     * then return whatever was stored that way.
     */
    public String targetId;
    public String accountType;
    public String displayName;
    public String avatarURL;
    /**
     * Boxed Long values stay null until set; unboxing an unset time throws NullPointerException.
     */
    public Long modifyTime;
    public Long serverTime;
    /**
     * No map is created here: it stays null until setExtInfo or a direct write supplies one, and
     * the given map is kept as is.
     */
    public Map<String,String> extInfo;

    public String getGroupType() {
        // Copying the volatile hook into a local means the null check and the dispatch use the
        // same value even if the hook changes meanwhile.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[1];
            objArr[0] = this;
            // The dispatch key spells the method name and its JVM descriptor, here no arguments
            // and a String result; the cast assumes the hook returns a String.
            return (String) ipChange.ipc$dispatch("getGroupType.()Ljava/lang/String;", objArr);
        }
        // Returns null until setGroupType runs, because no default is assigned.
        return this.groupType;
    }

    public void setGroupType(String groupType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Setters pass a two-slot array holding the receiver and then the new value, and they
            // return early so the field is left untouched when a hook handles the call.
            Object[] objArr = new Object[2];
            objArr[0] = this;
            objArr[1] = groupType;
            ipChange.ipc$dispatch("setGroupType.(Ljava/lang/String;)V", objArr);
            return;
        }
        this.groupType = groupType;
    }

    public String getBizType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[1];
            objArr[0] = this;
            return (String) ipChange.ipc$dispatch("getBizType.()Ljava/lang/String;", objArr);
        }
        return this.bizType;
    }

    public void setBizType(String bizType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[2];
            objArr[0] = this;
            objArr[1] = bizType;
            ipChange.ipc$dispatch("setBizType.(Ljava/lang/String;)V", objArr);
            return;
        }
        this.bizType = bizType;
    }

    public GroupContent getContent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[1];
            objArr[0] = this;
            return (GroupContent) ipChange.ipc$dispatch("getContent.()Lcom/taobao/message/service/inter/group/model/GroupContent;", objArr);
        }
        // Returns the stored GroupContent instance, not a copy, so edits made through it change
        // this group's content.
        return this.content;
    }

    public void setContent(GroupContent content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[2];
            objArr[0] = this;
            objArr[1] = content;
            ipChange.ipc$dispatch("setContent.(Lcom/taobao/message/service/inter/group/model/GroupContent;)V", objArr);
            return;
        }
        this.content = content;
    }

    public Target getOwner() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[1];
            objArr[0] = this;
            return (Target) ipChange.ipc$dispatch("getOwner.()Lcom/taobao/message/service/inter/Target;", objArr);
        }
        // Returns the stored Target, which stays null until setOwner runs.
        return this.owner;
    }

    public void setOwner(Target owner) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[2];
            objArr[0] = this;
            objArr[1] = owner;
            ipChange.ipc$dispatch("setOwner.(Lcom/taobao/message/service/inter/Target;)V", objArr);
            return;
        }
        this.owner = owner;
    }

    public List<Target> getMembers() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[1];
            objArr[0] = this;
            // The raw List cast is unchecked, so element types are not verified here.
            return (List) ipChange.ipc$dispatch("getMembers.()Ljava/util/List;", objArr);
        }
        return this.members;
    }

    public void setMembers(List<Target> members) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[2];
            objArr[0] = this;
            objArr[1] = members;
            ipChange.ipc$dispatch("setMembers.(Ljava/util/List;)V", objArr);
        } else if (members != null) {
            // The caller's list is stored as is, so later changes to it show through getMembers.
            this.members = members;
        }
    }

    public List<Target> getLinkGroups() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[1];
            objArr[0] = this;
            return (List) ipChange.ipc$dispatch("getLinkGroups.()Ljava/util/List;", objArr);
        }
        // Returns the live list, so adding to it changes this group directly.
        return this.linkGroups;
    }

    public void setLinkGroups(List<Target> linkGroups) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[2];
            objArr[0] = this;
            objArr[1] = linkGroups;
            ipChange.ipc$dispatch("setLinkGroups.(Ljava/util/List;)V", objArr);
        } else if (linkGroups != null) {
            this.linkGroups = linkGroups;
        }
    }

    public Boolean getDeleted() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[1];
            objArr[0] = this;
            return (Boolean) ipChange.ipc$dispatch("getDeleted.()Ljava/lang/Boolean;", objArr);
        }
        return this.isDeleted;
    }

    public void setDeleted(Boolean deleted) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[2];
            objArr[0] = this;
            objArr[1] = deleted;
            ipChange.ipc$dispatch("setDeleted.(Ljava/lang/Boolean;)V", objArr);
            return;
        }
        // Accepts null, which returns the flag to its unset state.
        this.isDeleted = deleted;
    }

    public String getTargetId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[1];
            objArr[0] = this;
            return (String) ipChange.ipc$dispatch("getTargetId.()Ljava/lang/String;", objArr);
        }
        return this.targetId;
    }

    public void setTargetId(String targetId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[2];
            objArr[0] = this;
            objArr[1] = targetId;
            ipChange.ipc$dispatch("setTargetId.(Ljava/lang/String;)V", objArr);
            return;
        }
        // Writes the public targetId field; assigning that field directly has the same effect
        // without passing through any hook.
        this.targetId = targetId;
    }

    public String getAccountType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[1];
            objArr[0] = this;
            return (String) ipChange.ipc$dispatch("getAccountType.()Ljava/lang/String;", objArr);
        }
        return this.accountType;
    }

    public void setAccountType(String accountType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[2];
            objArr[0] = this;
            objArr[1] = accountType;
            ipChange.ipc$dispatch("setAccountType.(Ljava/lang/String;)V", objArr);
            return;
        }
        this.accountType = accountType;
    }

    public String getDisplayName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[1];
            objArr[0] = this;
            return (String) ipChange.ipc$dispatch("getDisplayName.()Ljava/lang/String;", objArr);
        }
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[2];
            objArr[0] = this;
            objArr[1] = displayName;
            ipChange.ipc$dispatch("setDisplayName.(Ljava/lang/String;)V", objArr);
            return;
        }
        this.displayName = displayName;
    }

    public String getAvatarURL() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[1];
            objArr[0] = this;
            return (String) ipChange.ipc$dispatch("getAvatarURL.()Ljava/lang/String;", objArr);
        }
        return this.avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[2];
            objArr[0] = this;
            objArr[1] = avatarURL;
            ipChange.ipc$dispatch("setAvatarURL.(Ljava/lang/String;)V", objArr);
            return;
        }
        this.avatarURL = avatarURL;
    }

    public Long getModifyTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[1];
            objArr[0] = this;
            return (Long) ipChange.ipc$dispatch("getModifyTime.()Ljava/lang/Long;", objArr);
        }
        return this.modifyTime;
    }

    public void setModifyTime(Long modifyTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[2];
            objArr[0] = this;
            objArr[1] = modifyTime;
            ipChange.ipc$dispatch("setModifyTime.(Ljava/lang/Long;)V", objArr);
            return;
        }
        this.modifyTime = modifyTime;
    }

    public Long getServerTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[1];
            objArr[0] = this;
            return (Long) ipChange.ipc$dispatch("getServerTime.()Ljava/lang/Long;", objArr);
        }
        return this.serverTime;
    }

    public void setServerTime(Long serverTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[2];
            objArr[0] = this;
            objArr[1] = serverTime;
            ipChange.ipc$dispatch("setServerTime.(Ljava/lang/Long;)V", objArr);
            return;
        }
        this.serverTime = serverTime;
    }

    public Map<String, String> getExtInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[1];
            objArr[0] = this;
            return (Map) ipChange.ipc$dispatch("getExtInfo.()Ljava/util/Map;", objArr);
        }
        // Returns the stored map itself, or null if none was set.
        return this.extInfo;
    }

    public void setExtInfo(Map<String, String> extInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[2];
            objArr[0] = this;
            objArr[1] = extInfo;
            ipChange.ipc$dispatch("setExtInfo.(Ljava/util/Map;)V", objArr);
            return;
        }
        // Unlike the list setters, this stores null, which clears any earlier map.
        this.extInfo = extInfo;
    }
}
