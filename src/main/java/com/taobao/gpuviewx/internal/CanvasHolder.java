/*
 * An ImageMedia2 whose texture is the BitmapTexture held in its field, unless an installed
 * IpChange dispatcher handles the call.
 */
package com.taobao.gpuviewx.internal;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.media.BitmapTexture;
import app.media.ImageMedia2;
import app.media.Texture;

public class CanvasHolder extends ImageMedia2 {
    public transient static volatile IpChange $ipChange;

    private BitmapTexture holder;

    @Override
    public Texture getTexture() {
        if (CanvasHolder.$ipChange != null && $ipChange instanceof IpChange){
            // The dispatch key names the method as "d" returning "tb/dmj" rather than getTexture
            // and Texture.
            return (Texture) $ipChange.ipc$dispatch("d.()Ltb/dmj;", new Object[]{this});
        }
        return holder;
    }

    /**
     * Always throws, naming the string and its hash code.
     */
    public static Object ipc$super(CanvasHolder instance, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/gpuviewx/internal/a"));
    }
}
