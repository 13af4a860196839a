/*
 * Carries a group's display and membership data as public fields with no accessors, filled by
 * GroupVOConvert.modelToVO, and declares no serialVersionUID.
 */
package com.taobao.message.groupchat.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.group.model.GroupContent;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class GroupVO implements Serializable {

    public static transient volatile IpChange $ipChange;

    public String targetId;
    public String groupType;
    public String bizType;
    public GroupContent content;
    public Target owner;
    public List<Target> members;
    public List<Target> linkGroups;
    public String displayName;
    public String avatarURL;
    /**
     * The primitive long and boolean fields default to 0 and false rather than null when left
     * unset.
     */
    public long modifyTime;
    public long serverTime;
    public boolean isDeleted;
    public String accountType;
    public String ampTag;
    public Map<String, String> extInfo;
}
