/*
 * Bundles the inputs for creating a group: group type, business type, name, initial members and
 * extra string entries. The constructor sets all five fields directly, with no hook check. Every
 * getter and setter first defers to ipc$dispatch when the static $ipChange hook is set, and
 * otherwise reads or writes the field. No value is validated or copied, so nulls and the caller's
 * own list and map are kept as given.
 */
package com.taobao.message.service.inter.group.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.Target;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class GroupCreateInfo implements Serializable {
    /**
     * Static, so one hook serves every instance; volatile, so setting it on one thread is seen by
     * accessors on others. It is not written when an instance is serialized.
     */
    public static transient volatile IpChange $ipChange;
    private String groupType;
    private String bizType;
    private String name;
    private List<Target> members;
    private Map<String, String> extInfo;

    /**
     * This is the only constructor, so every instance starts with all five values supplied, though
     * any of them may be null; later changes go through the setters.
     */
    public GroupCreateInfo(String groupType, String bizType, String name, List<Target> members, Map<String, String> extInfo) {
        this.groupType = groupType;
        this.bizType = bizType;
        this.name = name;
        // Keeps the caller's list itself, so adding members to that list after construction also
        // changes this request.
        this.members = members;
        this.extInfo = extInfo;
    }

    public String getGroupType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[1];
            objArr[0] = this;
            // The dispatch key is the method name plus its JVM descriptor, with the receiver as
            // the only argument.
            return (String) ipChange.ipc$dispatch("getGroupType.()Ljava/lang/String;", objArr);
        }
        return this.groupType;
    }

    public void setGroupType(String groupType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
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

    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[1];
            objArr[0] = this;
            return (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", objArr);
        }
        return this.name;
    }

    public void setName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[2];
            objArr[0] = this;
            objArr[1] = name;
            ipChange.ipc$dispatch("setName.(Ljava/lang/String;)V", objArr);
            return;
        }
        this.name = name;
    }

    public List<Target> getMembers() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[1];
            objArr[0] = this;
            // This raw List cast is unchecked, so element types are not verified.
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
            return;
        }
        // Unlike Group.setMembers, null is stored here, which leaves no member list.
        this.members = members;
    }

    public Map<String, String> getExtInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[1];
            objArr[0] = this;
            return (Map) ipChange.ipc$dispatch("getExtInfo.()Ljava/util/Map;", objArr);
        }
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
        // Replaces the map reference; null is accepted and clears it.
        this.extInfo = extInfo;
    }
}
