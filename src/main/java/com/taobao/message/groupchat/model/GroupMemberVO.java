/*
 * Plain serializable holder for a group member's profile and membership fields, filled in by
 * GroupMemberVOConvert; every field is public and mutable, and the class has no behaviour of its
 * own.
 */
package com.taobao.message.groupchat.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;

import java.io.Serializable;
import java.util.Map;

public class GroupMemberVO implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String accountType;
    public String ampTag;
    public String avatarURL;
    public Map<String, String> checkInData;
    public String checkInType;
    public Map<String, String> extInfo;
    public Target group;
    public String groupRole;
    public boolean isInGroup;
    public long modifyTime;
    public String nickName;
    public long serverTime;
    public String targetId;
}
