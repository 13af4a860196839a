// Stand-in for com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember: a member of a group chat as the native IM engine gives it
package com.taobao.messagesdkwrapper.messagesdk.group.model;

public class GroupMember {
}
