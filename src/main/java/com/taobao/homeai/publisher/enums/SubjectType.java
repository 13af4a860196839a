/*
 * Lists the subject kinds a published piece can attach to, each with a lowercase string from
 * getType. getType reads the field unless an IpChange hook is set, in which case it forwards the
 * call.
 */
package com.taobao.homeai.publisher.enums;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 内容发布的主题类型
 */
public enum SubjectType {

    /**
     * Each string is the lowercase constant name, for example ALBUM gives "album"; TAG and GROUP
     * share strings with PublishScene but belong to a separate enum.
     */
    TOPIC("topic"),
    TAG("tag"),
    GROUP("group"),
    ALBUM("album");

    public static transient volatile IpChange $ipChange;
    private String type;

    SubjectType(String type) {
        this.type = type;
    }

    public String getType() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.type;
        }
        return (String) ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this});
    }

    public static Object ipc$super(SubjectType subjectType, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/publisher/enums/SubjectType"));
    }
}
