/*
 * Flat, serializable view of one group: names, type, avatar, owner, member and linked-group
 * targets, deletion flag, timestamps and ext data. It is built by GroupVOConvert from a
 * service-layer Group, which writes the public fields directly.
 */
package com.taobao.message.group.model;

import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.GroupContent;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Default Java serialization also writes the referenced GroupContent, Target, list and map
 * objects, so it throws NotSerializableException if any of them is not serializable.
 */
public class GroupVO implements Serializable{
    /**
     * 群展示名称
     */
    public String displayName;
    /**
     * 群组类型
     */
    public String groupType;
    /**
     * 群业务类型
     */
    public String bizType;
    /**
     * targetid
     */
    public String targetId;
    /**
     * 账号类型
     */
    public String accountType;
    /**
     * 群头像
     */
    public String avatarURL;
    /**
     * GroupContent
     */
    public GroupContent content;
    /**
     * 群主
     */
    public Target owner;
    /**
     * 群成员
     */
    public List<Target> members;
    /**
     * 关联群组
     */
    public List<Target> linkGroups;
    /**
     * 群是否解散
     */
    public boolean isDeleted;
    /**
     * Modify Time
     */
    public long modifyTime;
    /**
     * 服务端刷新时间
     */
    public long serverTime;

    /**
     * 扩展字段
     */
    public Map<String, String> extInfo;

    /**
     * uniqueCode for static icon
     */
    public String ampTag;
}
