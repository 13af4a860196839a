/*
 * Wraps an Android Bitmap as a GL texture. The constructor takes the size from the bitmap, and
 * loadFromSource uploads it when the base class initializes. createUpdater wraps a later upload of
 * another bitmap in a GLAttachable whose execute() rebinds this texture, uploads the pixels and
 * then refreshes the stored size.
 */
package app.media;

import static android.opengl.GLES20.*;

import app.core.Texture2;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

public final class BitmapTexture extends Texture {

    public Bitmap bitmap;

    public BitmapTexture(Bitmap bitmap) {
        super(new Dimension<Integer>(bitmap.getWidth(), bitmap.getHeight()));
        this.bitmap = bitmap;
    }

    @Override
    public boolean loadFromSource() {
        // A recycled bitmap has no pixels to upload, so initialization reports failure instead of
        // calling texImage2D.
        if (bitmap.isRecycled()) return false;
        GLUtils.texImage2D(getTarget(), 0, bitmap, 0);
        return true;
    }


    public GLAttachable createUpdater(Bitmap bitmap) {
        return new GLAttachable() {
            @Override
            public boolean execute() {
                // The same rule holds for updates: a recycled bitmap makes execute() return false
                // before any GL call, leaving texture and size unchanged.
                if (bitmap.isRecycled()) return false;
                int target = BitmapTexture.this.getTarget();
                // Unit 16 (or the last unit), as in Texture.onInitialize, so units handed out from
                // 0 by TextureUnit keep their bindings.
                glActiveTexture(Texture2.setupUnit());
                glBindTexture(target, BitmapTexture.this.getState());
                glTexParameteri(target, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
                glTexParameteri(target, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
                glTexParameterf(target, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
                glTexParameterf(target, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
                GLUtils.texImage2D(BitmapTexture.this.getTarget(), 0, bitmap, 0);
                // Size changes only after the upload, so a 256x128 bitmap sets width 256 and
                // height 128 here; execute() issues GL calls and so needs a current GL context.
                BitmapTexture.this.size.width = bitmap.getWidth();
                BitmapTexture.this.size.height = bitmap.getHeight();
                return true;
            }

            @Override
            public void discard() {

            }
        };
    }
}
