/*
 * Base GL texture. onInitialize generates a name, binds it on setupUnit, sets linear filtering and
 * edge clamping, then lets uploadImage decide success; onRelease deletes the name. A texture is
 * built either from a TextureSource2, whose target and size it adopts, or from a fixed Size3 with
 * GL_TEXTURE_2D. BitmapTexture2, EmptyTexture and ExternalTexture2 override uploadImage to supply
 * the pixels.
 */
package app.core;

import android.opengl.GLES20;

import com.android.alibaba.ip.runtime.IpChange;

public class Texture2 extends SyncResource{

   public static transient volatile IpChange $ipChange;

    public final Size3<Integer> size;
    public final TextureSource2       source;

    public Texture2(TextureSource2 source){
        this.source = source;
        // Starts at 0x0, and uploadImage copies the source's size in.
        this.size = new Size3<Integer>(0, 0);
    }

    public Texture2(Size3<Integer> size){
        this.size = size;
        // Without a source, the base uploadImage returns false, so onInitialize fails unless a
        // subclass overrides it.
        this.source = null;
    }

    /**
     * The unit that setup binds on: 16, or the last unit where there are fewer.
     */
    public static int setupUnit() {
        int[] units = new int[1];
        // Queried on every call, so it needs a current context; with 8 combined units this gives
        // GL_TEXTURE0 + 7.
        GLES20.glGetIntegerv(GLES20.GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS, units, 0);
        return GLES20.GL_TEXTURE0 + Math.min(16, units[0] - 1);
    }

    @Override
    public final boolean onInitialize() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("e.()Z", new Object[]{this});
        }

        // The new name goes into version[0], which onRelease deletes.
        GLES20.glGenTextures(1, version, 0);

        int target = getTarget();
        // Setup uses unit 16, or the last unit where there are fewer. TextureUnit2.allocate counts
        // up from 0, so units handed out there keep their bindings.
        GLES20.glActiveTexture(setupUnit());
        GLES20.glBindTexture(target, version[0]);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Runs while the texture is still bound, so subclass uploads reach it.
        return uploadImage();
    }

    @Override
    public void onRelease() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }

        // glDeleteTextures ignores 0 and unknown names, so only the Integer.MIN_VALUE case is
        // filtered out here.
        if(version[0] != Integer.MIN_VALUE) {
            GLES20.glDeleteTextures(1, version, 0);
        }
    }

    public int getTarget() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("h.()I", new Object[]{this})).intValue();
        }

        return source == null? GLES20.GL_TEXTURE_2D : source.getTarget();
    }

    public boolean uploadImage(){
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("g.()Z", new Object[]{this});
        }

        if (source != null) {
            // Copies only width and height. A null size returns false and leaves the current size
            // in place.
            final Size3<Integer> size = source.getSize();
            if(size != null) {
                this.size.width = size.width;
                this.size.height = size.height;
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString(){
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }

        return size.toString();
    }

}
