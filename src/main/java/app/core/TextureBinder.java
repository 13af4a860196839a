/*
 * Binds a texture to a fixed unit and points a sampler uniform at that unit; call setTexture, then
 * bind, on the GL thread.
 */
package app.core;

import android.opengl.GLES20;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 用于给Texture对象进行绑定，要求GL线程
 */
public final class TextureBinder{

   public static transient volatile IpChange $ipChange;

    private final TextureUnit2 unit;
    private Texture2         texture;
    private int                     unitIndex;

    public TextureBinder(TextureUnit2 unit){
        this.unit = unit;
    }

    public final TextureBinder setTexture(Texture2 texture,int unitIndex)
    {
        IpChange change = $ipChange;
        if (change != null) {
            return (TextureBinder) change.ipc$dispatch("a.(Ltb/civ;I)Ltb/cir;", new Object[]{this, texture, new Integer(unitIndex)});
        }

        this.texture = texture;
        // unitIndex is passed to glUniform1i as the uniform location.
        this.unitIndex = unitIndex;
        return this;
    }

    public final void bind(){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        // bind needs setTexture first, because texture starts null. glUniform1i acts on the
        // program in use, so that program must be bound beforehand.
        GLES20.glActiveTexture(unit.textureEnum);
        GLES20.glBindTexture(texture.getTarget(), texture.getVersion());
        GLES20.glUniform1i(unitIndex, unit.index);
    }
}
