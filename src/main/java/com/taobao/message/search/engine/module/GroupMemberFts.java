/*
 * Describes one group member as a search hit: member and group ids, a member type, display name,
 * avatar, search tag, an in-group nickname, a relation name and an extension map. It also inherits
 * the highlight map from BaseSearchModel. Each accessor reads or writes its own field unless the
 * static $ipChange is set, in which case it forwards to ipc$dispatch. displayName, nick and
 * relationName are stored separately, and nothing here chooses between them. extMap is created on
 * first read, and because the superclass is not Serializable, highLightMap starts null after
 * deserialization.
 */
package com.taobao.message.search.engine.module;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GroupMemberFts.java
 * 群成员的搜索对象
 */
public class GroupMemberFts extends BaseSearchModel implements Serializable {

    /**
     * Hides BaseSearchModel's field; putHighLightInfo and the other inherited methods check the
     * base field instead.
     */
    public transient static volatile IpChange $ipChange;

    // 群成员id
    private String targetId;
    // 群id
    private String groupId;
    // 群成员类型
    private String targetTpe;
    // 名称,即displayName
    private String displayName;
    // 头像
    private String avatarURL;
    // 搜索标签
    private String searchTag;
    // 扩展信息
    private Map<String, Object> extMap;

    // 群昵称
    private String nick;
    // 昵称
    private String relationName;

    public String getTargetId() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getTargetId.()Ljava/lang/String;", new Object[]{this});
        }

        // Returns null until setTargetId is called; no constructor sets any field.
        return targetId;
    }

    public void setTargetId(String targetId) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTargetId.(Ljava/lang/String;)V", new Object[]{this, targetId});
            return;
        }

        this.targetId = targetId;
    }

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

    public String getTargetTpe() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The dispatch key uses the method name exactly as spelled, so renaming the method
            // means changing this string as well.
            return (String)ipChange.ipc$dispatch("getTargetTpe.()Ljava/lang/String;", new Object[]{this});
        }

        return targetTpe;
    }

    public void setTargetTpe(String targetTpe) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTargetTpe.(Ljava/lang/String;)V", new Object[]{this, targetTpe});
            return;
        }

        this.targetTpe = targetTpe;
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

    public Map<String, Object> getExtMap() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map<String, Object>)ipChange.ipc$dispatch("getExtMap.()Ljava/util/Map;", new Object[]{this});
        }

        // A null left by setExtMap(null) is replaced here by a new empty ConcurrentHashMap, so
        // this getter never returns null unless the dispatch path does.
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

        this.extMap = extMap;
    }

    public void setNick(String nick) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNick.(Ljava/lang/String;)V", new Object[]{this, nick});
            return;
        }

        // Does not touch displayName or relationName; each of the three names has to be set on its
        // own.
        this.nick = nick;
    }

    public String getNick() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getNick.()Ljava/lang/String;", new Object[]{this});
        }

        // Reads the field directly, returning null if setNick was never called.
        return this.nick;
    }

    public String getRelationName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getRelationName.()Ljava/lang/String;", new Object[]{this});
        }

        return relationName;
    }

    public void setRelationName(String relationName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setRelationName.(Ljava/lang/String;)V", new Object[]{this, relationName});
            return;
        }

        // Stored as given; null and empty values are accepted.
        this.relationName = relationName;
    }
}
