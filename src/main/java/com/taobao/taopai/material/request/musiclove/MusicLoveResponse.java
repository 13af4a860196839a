/*
 * Typed response for the music-like call. It has no fields and its getData returns null, so only
 * its type tells MusicLoveBusiness that the call succeeded.
 */
package com.taobao.taopai.material.request.musiclove;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MusicLoveResponse extends BaseOutDo {
    public transient static volatile IpChange $ipChange;

    /**
     * No base methods are routed here, so every name throws.
     */
    public static Object ipc$super(MusicLoveResponse response, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/taopai/material/request/musiclove/MusicLoveResponse"));
    }

    @Override
    public Object getData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("getData.()Ljava/lang/Object;", new Object[]{this});
        }
        // No payload is kept for this call.
        return null;
    }
}
