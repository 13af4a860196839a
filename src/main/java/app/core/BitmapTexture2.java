/*
 * Wraps an Android Bitmap as a GL_TEXTURE_2D. The size comes from the bitmap,
 * Texture2.onInitialize creates, binds and configures the texture name, and uploadImage copies the
 * pixels into it. createUploader returns an object that binds that name again and loads a
 * different bitmap, updating size. A recycled bitmap is skipped and reported as false.
 */
package app.core;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.android.alibaba.ip.runtime.IpChange;

public final class BitmapTexture2 extends Texture2{

   public static transient volatile IpChange $ipChange;

    /**
     * Bitmap read by uploadImage; createUploader uses its own argument and leaves this field
     * unchanged.
     */
    public Bitmap                       bitmap;

    public BitmapTexture2(final Bitmap bitmap){
        // bitmap must be non-null, because its width and height are read before the field is set.
        super(new Size3<Integer>(bitmap.getWidth(), bitmap.getHeight()));
        this.bitmap = bitmap;
    }

    public Releasable2 createUploader(final Bitmap bitmap) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Releasable2) change.ipc$dispatch("a.(Landroid/graphics/Bitmap;)Ltb/chv;", new Object[]{this, bitmap});
        }

        return new Releasable2() {

           public static transient volatile IpChange $ipChange;

            @Override
            public boolean isActive() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (Boolean) change.ipc$dispatch("a.()Z", new Object[]{this});
                }

                // Binds on Texture2.setupUnit and sets filtering and wrapping again first, so the
                // upload reaches this texture whatever was bound before. A 640x480 argument leaves
                // size at 640 by 480.
                if (!bitmap.isRecycled()) {
                    int target = getTarget();
                    GLES20.glActiveTexture(setupUnit());
                    GLES20.glBindTexture(target, getVersion());
                    GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                    GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                    GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                    GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                    GLUtils.texImage2D(getTarget(), 0, bitmap, 0);
                    size.width = bitmap.getWidth();
                    size.height = bitmap.getHeight();
                    return true;
                }
                return false;
            }

            @Override
            public void release() {
                // Frees nothing; the texture name stays with the outer texture and is deleted by
                // Texture2.onRelease.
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

        if (!bitmap.isRecycled()) {
            // Relies on onInitialize having bound this texture just before; GLUtils takes the
            // format and type from the bitmap.
            GLUtils.texImage2D(getTarget(), 0, bitmap, 0);
            return true;
        }

        return false;
    }



}
