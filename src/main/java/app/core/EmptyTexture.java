/*
 * Texture whose storage is allocated at a given size with no pixel data, as RGBA with one byte per
 * channel. Texture2.onInitialize binds it, and then uploadImage allocates the storage.
 * createUploader records a new size at once and returns an object that binds the texture again and
 * reallocates it at that size.
 */
package app.core;

import android.opengl.GLES20;

import com.android.alibaba.ip.runtime.IpChange;

public class EmptyTexture extends Texture2{

   public static transient volatile IpChange $ipChange;

    public volatile int               version2;

    public EmptyTexture(Size3<Integer> size) {
        super(size);
    }

    public EmptyTexture(int width, int height) {
        super(new Size3<Integer>(width, height));
    }

    public Releasable2 createUploader(final int width, final int height) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Releasable2) change.ipc$dispatch("a.(II)Ltb/chv;", new Object[]{this, new Integer(width), new Integer(height)});
        }

        // Size changes here, when the uploader is created, not when it runs, so until isActive
        // runs, size no longer matches the GL storage.
        size.width = width;
        size.height = height;
        return new Releasable2() {

           public static transient volatile IpChange $ipChange;

            @Override
            public boolean isActive() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (Boolean) change.ipc$dispatch("a.()Z", new Object[]{this});
                }

                int target = getTarget();
                GLES20.glActiveTexture(setupUnit());
                GLES20.glBindTexture(target, getVersion());
                GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                // Null data leaves the contents undefined; at 256x128 this reserves 256 * 128 * 4
                // = 131072 bytes. No input can be missing, so the result is true every time.
                GLES20.glTexImage2D(getTarget(), 0, GLES20.GL_RGBA, size.width, size.height, 0,
                                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
                return true;
            }

            @Override
            public void release() {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("b.()V", new Object[]{this});
                }
            }

        };
    }

    @Override
    public boolean uploadImage() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("g.()Z", new Object[]{this});
        }

        // Runs while the texture is still bound by onInitialize, and always reports success.
        GLES20.glTexImage2D(getTarget(), 0, GLES20.GL_RGBA, size.width, size.height, 0,
                            GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        return true;
    }

}
