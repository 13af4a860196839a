// Stand-in for com.taobao.messagesdkwrapper.messagesdk.profile.model.RelationParam: one relation query of the native IM engine
package com.taobao.messagesdkwrapper.messagesdk.profile.model;

import com.taobao.messagesdkwrapper.messagesdk.model.Target;

import java.util.List;

public class RelationParam {
    private final Target target;
    private final List<String> bizTypes;

    public RelationParam(Target target, List<String> bizTypes) {
        this.target = target;
        this.bizTypes = bizTypes;
    }

    public Target getTarget() {
        return target;
    }

    public List<String> getBizTypes() {
        return bizTypes;
    }
}
