// Stand-in for com.taobao.messagesdkwrapper.messagesdk.group.model.Group: a group chat as the native IM engine gives it
package com.taobao.messagesdkwrapper.messagesdk.group.model;

import com.taobao.messagesdkwrapper.messagesdk.model.Target;

import java.util.List;

public class Group {
    private List<Target> members;

    public List<Target> getMembers() {
        return members;
    }

    public void setMembers(List<Target> members) {
        this.members = members;
    }
}
