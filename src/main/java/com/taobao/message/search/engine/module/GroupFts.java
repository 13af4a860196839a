/*
 * Describes one group as a search hit, with its identifiers, display data, member count, the
 * conversation Targets linked to it, and an extension map. It also inherits the highlight map from
 * BaseSearchModel. Each accessor reads or writes its field directly unless the static $ipChange is
 * set, in which case it forwards to ipc$dispatch. linkGroups starts as an empty list and extMap is
 * created on first read, so both getters return a usable collection until a setter stores null.
 * The superclass is not Serializable, so highLightMap is not written out and starts null after
 * deserialization.
 */
package com.taobao.message.search.engine.module;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.Target;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GroupFts.java
 * 群的搜索对象
 */
public class GroupFts extends BaseSearchModel implements Serializable {

    /**
     * Hides BaseSearchModel's field of the same name; inherited highlight methods check the base
     * field, not this one.
     */
    public transient static volatile IpChange $ipChange;

    // 群id
    private String groupId;
    // 群bizType
    private String bizType;
    // 群类型
    private String targetType;
    // 群标签
    private String tag;
    // 群名
    private String displayName;
    // 群头像
    private String avatarURL;
    // 群成员个数
    private int memberCount;
    // 搜索标签
    private String searchTag;
    // 扩展信息
    private Map<String, Object> extMap;

    // 群关联的会话Target列表
    private List<Target> linkGroups = new ArrayList<Target>();

    public String getGroupId() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getGroupId.()Ljava/lang/String;", new Object[]{this});
        }

        return groupId;
    }

    public void setGroupId(String groupId) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setGroupId.(Ljava/lang/String;)V", new Object[]{this, groupId});
            return;
        }

        this.groupId = groupId;
    }

    public String getBizType() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getBizType.()Ljava/lang/String;", new Object[]{this});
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

    public String getDisplayName() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getDisplayName.()Ljava/lang/String;", new Object[]{this});
        }

        return displayName;
    }

    public void setDisplayName(String displayName) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDisplayName.(Ljava/lang/String;)V", new Object[]{this, displayName});
            return;
        }

        this.displayName = displayName;
    }

    public String getAvatarURL() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getAvatarURL.()Ljava/lang/String;", new Object[]{this});
        }

        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAvatarURL.(Ljava/lang/String;)V", new Object[]{this, avatarURL});
            return;
        }

        this.avatarURL = avatarURL;
    }

    public String getSearchTag() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getSearchTag.()Ljava/lang/String;", new Object[]{this});
        }

        return searchTag;
    }

    public void setSearchTag(String searchTag) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSearchTag.(Ljava/lang/String;)V", new Object[]{this, searchTag});
            return;
        }

        this.searchTag = searchTag;
    }

    public int getMemberCount() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The dispatched Object is cast to Number and unboxed, so a null result from
            // ipc$dispatch throws NullPointerException.
            return ((Number)ipChange.ipc$dispatch("getMemberCount.()I", new Object[]{this})).intValue();
        }

        // Reads 0 when setMemberCount was never called; nothing here checks that the value matches
        // any member list.
        return memberCount;
    }

    public void setMemberCount(int memberCount) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The int is boxed to an Integer so it can sit in the Object argument array.
            ipChange.ipc$dispatch("setMemberCount.(I)V", new Object[]{this, new Integer(memberCount)});
            return;
        }

        this.memberCount = memberCount;
    }

    public List<Target> getLinkGroups() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<Target>)ipChange.ipc$dispatch("getLinkGroups.()Ljava/util/List;", new Object[]{this});
        }

        // Returns the live list, not a copy, so a caller's changes alter this object's state.
        return linkGroups;
    }

    public void setLinkGroups(List<Target> linkGroups) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLinkGroups.(Ljava/util/List;)V", new Object[]{this, linkGroups});
            return;
        }

        // Stores the caller's list itself; null is accepted and is then returned by getLinkGroups.
        this.linkGroups = linkGroups;
    }

    public String getTargetType() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getTargetType.()Ljava/lang/String;", new Object[]{this});
        }

        return targetType;
    }

    public void setTargetType(String targetType) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTargetType.(Ljava/lang/String;)V", new Object[]{this, targetType});
            return;
        }

        this.targetType = targetType;
    }

    public Map<String, Object> getExtMap() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map<String, Object>)ipChange.ipc$dispatch("getExtMap.()Ljava/util/Map;", new Object[]{this});
        }

        // The null check also covers a null stored by setExtMap: the next read installs a fresh
        // empty ConcurrentHashMap.
        if(extMap == null){
            extMap = new ConcurrentHashMap<>();
        }
        return extMap;
    }

    public void setExtMap(Map<String, Object> extMap) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setExtMap.(Ljava/util/Map;)V", new Object[]{this, extMap});
            return;
        }

        // Any Map implementation may be stored here, so the null-key and null-value rules of
        // ConcurrentHashMap hold only for the default map.
        this.extMap = extMap;
    }

    public String getTag() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getTag.()Ljava/lang/String;", new Object[]{this});
        }

        return tag;
    }

    public void setTag(String tag) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTag.(Ljava/lang/String;)V", new Object[]{this, tag});
            return;
        }

        this.tag = tag;
    }
}
