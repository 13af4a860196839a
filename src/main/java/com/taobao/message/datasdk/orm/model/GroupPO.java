/*
 * Holds one group's stored record as a plain mutable object: a row id, type and business strings,
 * content, an owner, member and linked-group target lists, a delete flag, a display name, an
 * avatar, modify and server times, two spelling strings and a string map of extra data. Values
 * come in through one of two all-field constructors or the setters, and go out through the getters
 * and toString. Every accessor first checks the class-wide static $ipChange. When that field is
 * set, the accessor hands the call to it by a name-and-descriptor string instead of touching the
 * field, so one assignment changes how all instances behave.
 */
package com.taobao.message.datasdk.orm.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.GroupContent;

import java.util.List;
import java.util.Map;

public class GroupPO implements Cloneable {

    /**
     * Shared by every GroupPO instance because it is static. While it is null, each accessor below
     * reads or writes its own field; once it holds an object, each accessor delegates to it
     * instead. Because it is volatile, an assignment made on one thread is seen by accessors
     * running on other threads.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Boxed, so it can be null, for example after the no-arg constructor, rather than defaulting
     * to 0.
     */
    private Long id;

    //群类型
    private String groupType;

    //业务类型
    private String bizType;

    //群内容
    private GroupContent content;

    //群拥有者id
    private String ownerId;

    /**
     * Kept by reference: the constructors and setMembers store the caller's list itself and
     * getMembers returns that same list, so changes made through either side show up in this
     * object.
     */
    private List<Target> members;

    /**
     * Follows the same by-reference rule as members.
     */
    private List<Target> linkGroups;

    private String columnType;

    //群删除状态
    private Boolean deleteStatus;

    //群id
    private String groupId;

    //群显示名称
    private String displayName;

    //群显示头像
    private String avatarURL;

    //修改时间
    private Long modifyTime;

    //服务器时间
    private Long serverTime;

    //拼音缩写
    private String spells;

    //拼音全拼
    private String pingYin;

    //扩展字段
    private Map<String, String> extInfo;

    /**
     * Leaves spells and pingYin null; only the 17-argument constructor or setSpells and setPingYin
     * fill them. Content, the lists and extInfo are stored as given, not copied.
     */
    public GroupPO(Long id, String groupType, String bizType, GroupContent content, String ownerId, List<Target> members, List<Target> linkGroups, String columnType, Boolean deleteStatus, String groupId, String displayName, String avatarURL, Long modifyTime, Long serverTime, Map<String, String> extInfo) {
        this.id = id;
        this.groupType = groupType;
        this.bizType = bizType;
        this.content = content;
        this.ownerId = ownerId;
        this.members = members;
        this.linkGroups = linkGroups;
        this.columnType = columnType;
        this.deleteStatus = deleteStatus;
        this.groupId = groupId;
        this.displayName = displayName;
        this.avatarURL = avatarURL;
        this.modifyTime = modifyTime;
        this.serverTime = serverTime;
        this.extInfo = extInfo;
    }

    /**
     * Every field starts null, including deleteStatus and the time fields, since all of them are
     * boxed or reference types.
     */
    public GroupPO() {
    }

    /**
     * Same as the 15-argument form, plus the two spelling strings placed just before extInfo. With
     * this many positional String parameters, swapping two adjacent ones still compiles, so
     * callers must keep the order exactly.
     */
    public GroupPO(Long id, String groupType, String bizType, GroupContent content, String ownerId, List<Target> members, List<Target> linkGroups, String columnType, Boolean deleteStatus, String groupId, String displayName, String avatarURL, Long modifyTime, Long serverTime, String spells, String pingYin, Map<String, String> extInfo) {
        this.id = id;
        this.groupType = groupType;
        this.bizType = bizType;
        this.content = content;
        this.ownerId = ownerId;
        this.members = members;
        this.linkGroups = linkGroups;
        this.columnType = columnType;
        this.deleteStatus = deleteStatus;
        this.groupId = groupId;
        this.displayName = displayName;
        this.avatarURL = avatarURL;
        this.modifyTime = modifyTime;
        this.serverTime = serverTime;
        this.spells = spells;
        this.pingYin = pingYin;
        this.extInfo = extInfo;
    }

    public Long getId() {
        // Reading the volatile field once into a local means the null test and the dispatch use
        // the same value, even if another thread reassigns $ipChange between them. instanceof is
        // false for null, so it also serves as the null check.
        IpChange ipChange = $ipChange;
        // The key is the method name, a dot and its JVM descriptor; here "()Ljava/lang/Long;"
        // means no parameters and a Long result. The argument array holds this as its first
        // element. The returned Object is cast back to Long, so any other type there throws
        // ClassCastException.
        return ipChange instanceof IpChange ? (Long) ipChange.ipc$dispatch("getId.()Ljava/lang/Long;", new Object[]{this}) : id;
    }

    public void setId(Long id) {
        IpChange ipChange = $ipChange;
        // Setters follow the same rule: when delegated, the array is this followed by the new
        // value, and the field here is left unchanged.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setId.(Ljava/lang/Long;)V", new Object[]{this, id});
        } else {
            this.id = id;
        }
    }

    public String getBizType() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getBizType.()Ljava/lang/String;", new Object[]{this}) : bizType;
    }

    public void setBizType(String bizType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBizType.(Ljava/lang/String;)V", new Object[]{this, bizType});
        } else {
            this.bizType = bizType;
        }
    }

    public String getGroupType() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getGroupType.()Ljava/lang/String;", new Object[]{this}) : groupType;
    }

    public void setGroupType(String groupType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setGroupType.(Ljava/lang/String;)V", new Object[]{this, groupType});
        } else {
            this.groupType = groupType;
        }
    }

    public GroupContent getContent() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (GroupContent) ipChange.ipc$dispatch("getContent.()Lcom/taobao/message/service/inter/group/model/GroupContent;", new Object[]{this}) : content;
    }

    public void setContent(GroupContent content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setContent.(Lcom/taobao/message/service/inter/group/model/GroupContent;)V", new Object[]{this, content});
        } else {
            this.content = content;
        }
    }

    public String getOwnerId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getOwnerId.()Ljava/lang/String;", new Object[]{this}) : ownerId;
    }

    public void setOwnerId(String ownerId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOwnerId.(Ljava/lang/String;)V", new Object[]{this, ownerId});
        } else {
            this.ownerId = ownerId;
        }
    }

    public List<Target> getMembers() {
        IpChange ipChange = $ipChange;
        // The dispatch result is cast to the raw List, so its element types are not checked here;
        // a wrong element type only surfaces when an element is read as a Target.
        return ipChange instanceof IpChange ? (List) ipChange.ipc$dispatch("getMembers.()Ljava/util/List;", new Object[]{this}) : members;
    }

    public void setMembers(List<Target> members) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMembers.(Ljava/util/List;)V", new Object[]{this, members});
        } else {
            this.members = members;
        }
    }

    public List<Target> getLinkGroups() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (List) ipChange.ipc$dispatch("getLinkGroups.()Ljava/util/List;", new Object[]{this}) : linkGroups;
    }

    public void setLinkGroups(List<Target> linkGroups) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLinkGroups.(Ljava/util/List;)V", new Object[]{this, linkGroups});
        } else {
            this.linkGroups = linkGroups;
        }
    }

    public String getColumnType() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getColumnType.()Ljava/lang/String;", new Object[]{this}) : columnType;
    }

    public void setColumnType(String columnType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setColumnType.(Ljava/lang/String;)V", new Object[]{this, columnType});
        } else {
            this.columnType = columnType;
        }
    }

    public Boolean getDeleteStatus() {
        IpChange ipChange = $ipChange;
        // Returns the boxed value, which can be null; a caller writing if (po.getDeleteStatus())
        // unboxes it and gets a NullPointerException in that case.
        return ipChange instanceof IpChange ? (Boolean) ipChange.ipc$dispatch("getDeleteStatus.()Ljava/lang/Boolean;", new Object[]{this}) : deleteStatus;
    }

    public void setDeleteStatus(Boolean deleteStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDeleteStatus.(Ljava/lang/Boolean;)V", new Object[]{this, deleteStatus});
        } else {
            this.deleteStatus = deleteStatus;
        }
    }

    public String getGroupId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getGroupId.()Ljava/lang/String;", new Object[]{this}) : groupId;
    }

    public void setGroupId(String groupId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setGroupId.(Ljava/lang/String;)V", new Object[]{this, groupId});
        } else {
            this.groupId = groupId;
        }
    }

    public String getDisplayName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getDisplayName.()Ljava/lang/String;", new Object[]{this}) : displayName;
    }

    public void setDisplayName(String displayName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDisplayName.(Ljava/lang/String;)V", new Object[]{this, displayName});
        } else {
            this.displayName = displayName;
        }
    }

    public String getAvatarURL() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getAvatarURL.()Ljava/lang/String;", new Object[]{this}) : avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAvatarURL.(Ljava/lang/String;)V", new Object[]{this, avatarURL});
        } else {
            this.avatarURL = avatarURL;
        }
    }

    public Long getModifyTime() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Long) ipChange.ipc$dispatch("getModifyTime.()Ljava/lang/Long;", new Object[]{this}) : modifyTime;
    }

    public void setModifyTime(Long modifyTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setModifyTime.(Ljava/lang/Long;)V", new Object[]{this, modifyTime});
        } else {
            this.modifyTime = modifyTime;
        }
    }

    public Long getServerTime() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Long) ipChange.ipc$dispatch("getServerTime.()Ljava/lang/Long;", new Object[]{this}) : serverTime;
    }

    public void setServerTime(Long serverTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setServerTime.(Ljava/lang/Long;)V", new Object[]{this, serverTime});
        } else {
            this.serverTime = serverTime;
        }
    }

    public Map<String, String> getExtInfo() {
        IpChange ipChange = $ipChange;
        // Returns the stored map itself, so callers that put entries into it modify this record.
        return ipChange instanceof IpChange ? (Map) ipChange.ipc$dispatch("getExtInfo.()Ljava/util/Map;", new Object[]{this}) : extInfo;
    }

    public void setExtInfo(Map<String, String> extInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setExtInfo.(Ljava/util/Map;)V", new Object[]{this, extInfo});
        } else {
            this.extInfo = extInfo;
        }
    }

    public String toString() {
        IpChange ipChange = $ipChange;
        // Prints every field except spells and pingYin. groupType is the only String printed
        // without single quotes, so a null bizType shows as 'null' while a null groupType shows as
        // null; content, the lists and extInfo use their own toString.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this}) : "GroupPO{id=" + this.id + ", groupType=" + this.groupType + ", bizType='" + this.bizType + '\'' + ", content=" + this.content + ", ownerId='" + this.ownerId + '\'' + ", members=" + this.members + ", linkGroups=" + this.linkGroups + ", columnType='" + this.columnType + '\'' + ", deleteStatus=" + this.deleteStatus + ", groupId='" + this.groupId + '\'' + ", displayName='" + this.displayName + '\'' + ", avatarURL='" + this.avatarURL + '\'' + ", modifyTime=" + this.modifyTime + ", serverTime=" + this.serverTime + ", extInfo=" + this.extInfo + '}';
    }

    /**
     * spells and pingYin are set only by the 17-argument constructor or their setters.
     */
    public String getSpells() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getSpells.()Ljava/lang/String;", new Object[]{this}) : spells;
    }

    public void setSpells(String spells) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSpells.(Ljava/lang/String;)V", new Object[]{this, spells});
        } else {
            this.spells = spells;
        }
    }

    public String getPingYin() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getPingYin.()Ljava/lang/String;", new Object[]{this}) : pingYin;
    }

    public void setPingYin(String pingYin) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPingYin.(Ljava/lang/String;)V", new Object[]{this, pingYin});
        } else {
            this.pingYin = pingYin;
        }
    }
}
