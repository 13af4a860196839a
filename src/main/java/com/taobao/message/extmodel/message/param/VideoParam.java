/*
 * Describes a video attachment: a mime type and path passed up to AttachmentParam, plus a duration
 * fixed at construction. ipc$super lets a static caller reach the superclass getPath and
 * getMimeType through the private super$ helpers.
 */
package com.taobao.message.extmodel.message.param;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public  class VideoParam extends AttachmentParam {
     public static transient volatile IpChange $ipChange;
    /**
     * Final with no setter, so the duration cannot change after construction.
     */
    private final int duration;

    public VideoParam(@NonNull String mimeType, int duration, @NonNull String path) {
        // The parent receives (path, mimeType), the reverse of this constructor's (mimeType, …,
        // path) order; swapping them here would silently mix up the two strings.
        super(path, mimeType);
        this.duration = duration;
    }

    public int getDuration() {
         IpChange ipChange = $ipChange;
         return(ipChange!=null?((Number)ipChange.ipc$dispatch("getDuration.()I",new Object[]{this})).intValue():duration);
    }

    /**
     * Picks a superclass accessor by the hash of name. One hash value routes to super$getPath and
     * the other to super$getMimeType. Any other name throws InstantReloadException reporting the
     * name, its hash and the class path.
     */
    public static Object ipc$super(VideoParam param, String name, Object... args) throws InstantReloadException {
        String result;
        switch (name.hashCode()) {
            case 525787454:
                result = param.super$getPath();
                break;
            case 1792724597:
                result = param.super$getMimeType();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/message/extmodel/message/param/VideoParam"));
        }
        return result;
    }

    /**
     * A static method cannot use super, so these private wrappers expose the superclass versions
     * even if this class overrides them.
     */
    private String super$getPath() {
        return super.getPath();
    }

    private String super$getMimeType() {
        return super.getMimeType();
    }

}
