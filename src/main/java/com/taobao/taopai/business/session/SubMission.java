/*
 * Names the kinds of sub-task a session can run, and each constant carries a type string such as
 * "videoEdit". Each method defers to the static $ipChange when it is set, and ipc$super never
 * returns normally.
 */
package com.taobao.taopai.business.session;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum SubMission {
    RECORE("record"),//录制
    VIDEOEDIT("videoEdit"),//视频编辑
    IMAGEEDIT("imageEdit"),//图片编辑
    PUBLISH("publish"),
    VIDEOMERGE("videoMerge"),//视频合并
    IMAGEMERGE("imageMerge"),//图片合并
    CLIPLOCAL("clipLocal"),
    IMPORT("import");//素材导入

    public static transient volatile IpChange $ipChange;
    private String type;


    public String getType() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this});
        }
        return type;
    }

    /**
     * Enum constants are single shared instances, so setType changes that constant's type for
     * every user in the process.
     */
    public void setType(String type) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setType.(Ljava/lang/String;)V", new Object[]{this, type});
            return;
        }
        this.type = type;
    }

    SubMission(String type) {
        this.type = type;
    }

    /**
     * Always throws InstantReloadException, naming the requested method, its hash code and this
     * class.
     */
    public static Object ipc$super(SubMission mission, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/taopai/business/session/SubMission"));
    }
}
