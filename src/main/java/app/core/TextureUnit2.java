/*
 * Numbers texture units in sequence: allocate gives 0, 1, 2 and so on from a shared static
 * counter, and never reuses a number.
 */
package app.core;

import android.opengl.GLES20;

import com.android.alibaba.ip.runtime.IpChange;

public final class TextureUnit2{

   public static transient volatile IpChange $ipChange;


    public final int index;
    public final int textureEnum;
    private static int counter = 0;

    public static TextureUnit2 allocate(){
        IpChange change = $ipChange;
        if (change != null) {
            return (TextureUnit2) change.ipc$dispatch("a.()Ltb/ciw;", new Object[0]);
        }

        return new TextureUnit2(counter++);
    }

    public TextureUnit2(int index){
        this.index = index;
        // Index 3 gives GL_TEXTURE3; TextureBinder.bind activates textureEnum but writes index to
        // the sampler uniform.
        this.textureEnum = GLES20.GL_TEXTURE0 + index;
    }

}
