/*
 * Names the stages of the publish pipeline, each with a name and a numeric string code. The two
 * lookups scan all values case-insensitively, by code or by name, and they differ on a miss:
 * getStageByCode returns null while getStageByName falls back to DEFAULT. Both forward to an
 * installed IpChange instead of scanning.
 */
package com.taobao.homeai.publisher.enums;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 发布流程阶段维度
 */
public enum PublishStage {

    /**
     * DEFAULT uses code "0"; the working stages share the 300 range, 300 to 303, declared in the
     * order copy, transcode, upload, mtop.
     */
    DEFAULT("DEFAULT","0"),     //默认
    COPY("COPY","300"),
    TRANSCODE("TRANSCODE","301"),
    UPLOAD("UPLOAD","302"),
    MTOP("MTOP","303");

    public static transient volatile IpChange $ipChange;
    public String code;
    public String typeName;

    PublishStage(String typeName, String code) {
        this.typeName = typeName;
        this.code = code;
    }

    /**
     * Example: "302" returns UPLOAD; "999" or a null code matches nothing, since equalsIgnoreCase
     * is false for null, and so gives null.
     */
    public static PublishStage getStageByCode(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            PublishStage[] stages = values();
            for (PublishStage stage : stages) {
                if (stage.code.equalsIgnoreCase(code)) {
                    return stage;
                }
            }
            return null;
        }
        return (PublishStage) ipChange.ipc$dispatch("getStageByCode.(Ljava/lang/String;)Lcom/taobao/homeai/publisher/enums/PublishStage;", new Object[]{code});
    }

    /**
     * Example: "upload" returns UPLOAD because case is ignored; an unknown or null name returns
     * DEFAULT, so callers cannot tell a miss from a real DEFAULT.
     */
    public static PublishStage getStageByName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            PublishStage[] stages = values();
            for (PublishStage stage : stages) {
                if (stage.typeName.equalsIgnoreCase(name)) {
                    return stage;
                }
            }
            return DEFAULT;
        }
        return (PublishStage) ipChange.ipc$dispatch("getStageByName.(Ljava/lang/String;)Lcom/taobao/homeai/publisher/enums/PublishStage;", new Object[]{name});
    }

    public static Object ipc$super(PublishStage publishStage, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/publisher/enums/PublishStage"));
    }
}
