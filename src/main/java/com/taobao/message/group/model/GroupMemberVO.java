/*
 * Flat, serializable view of one group member, built by GroupMemberVOConvert from a service-layer
 * GroupMember. Every field is public and has no accessors, so readers and the converter work on
 * the fields directly.
 */
package com.taobao.message.group.model;

import com.taobao.message.service.inter.Target;

import java.io.Serializable;
import java.util.Map;

public class GroupMemberVO implements Serializable{
    /**
     * 群组对象
     */
    public Target group;
    /**
     * 群内昵称
     */
    public String nickName;
    /**
     * 群角色
     */
    public String groupRole;
    /**
     * 进群方式
     */
    public String checkInType;
    /**
     * 是否在群内
     */
    public boolean isInGroup;
    /**
     * targetid
     */
    public String targetId;
    /**
     * 账号类型
     */
    public String accountType;

    /**
     * 群成员头像
     */
    public String avatarURL;

    /**
     * Modify Time
     */
    public long modifyTime;
    /**
     * 服务端刷新时间
     */
    public long serverTime;

    /**
     * Extra key/value data taken from the model; the converter also reads the "amp_tag" entry from
     * it into ampTag.
     */
    public Map<String, String> extInfo;

    /**
     * 打卡相关信息
     */
    public Map<String,String> checkInData;
    /**
     * uniqueCode for static icon
     */
    public String ampTag;
}
