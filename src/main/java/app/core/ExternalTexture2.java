/*
 * Texture on the GL_TEXTURE_EXTERNAL_OES target, for images supplied through an EGL image stream
 * rather than uploaded from memory.
 */
package app.core;

import android.opengl.GLES11Ext;

import com.android.alibaba.ip.runtime.IpChange;

public class ExternalTexture2 extends Texture2{

   public static transient volatile IpChange $ipChange;

    public ExternalTexture2(){
        super(Size3.DEF_SIZE_INT);
    }

    @Override
    public boolean uploadImage() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("g.()Z", new Object[]{this})).booleanValue();
        }

        // External textures cannot take glTexImage2D data, so there is nothing to upload, and
        // setup reports success.
        return true;
    }

    @Override
    public int getTarget() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("h.()I", new Object[]{this})).intValue();
        }

        return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }

}
