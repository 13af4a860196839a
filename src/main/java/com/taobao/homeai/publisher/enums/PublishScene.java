/*
 * Lists the entry points a publish can start from, each tied to a lowercase string returned by
 * getType. When an IpChange hook is set, getType forwards to it instead of reading the field.
 */
package com.taobao.homeai.publisher.enums;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 发布方式维度 --- 发布入口
 */
public enum PublishScene {

    /**
     * The constant names and strings differ here (DEFAUTL is "default", FULLVIDEO is "video"), so
     * name() and getType() give different results for these two.
     */
    DEFAUTL("default"),
    MYHOME("myhome"),
    FULLVIDEO("video"),
    TAG("tag"),
    GROUP("group"),
    FOLLOW("follow");

    public static transient volatile IpChange $ipChange;
    private String type;

    PublishScene(String type) {
        this.type = type;
    }

    public String getType() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.type;
        }
        return (String) ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this});
    }

    public static Object ipc$super(PublishScene publishScene, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/publisher/enums/PublishScene"));
    }
}
