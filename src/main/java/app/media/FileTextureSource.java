package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.taobao.gpuviewx.GPULog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * A 2D texture's picture from an asset file (written from gpuviewx's `CornerEffectViewGroup`, as
 * app.core's `AssetTextureSource` does it for the other GL layer): reading the size uploads the
 * picture into the bound texture, so `Texture` calls it on the GL thread; null when the file can't
 * be read.
 */
public class FileTextureSource implements TextureSource {

    private final WeakReference<Context> contextRef;
    private final String assetPath;
    private final String key;

    public FileTextureSource(Context context, String assetPath, String key) {
        this.contextRef = new WeakReference<>(context);
        this.assetPath = assetPath;
        this.key = key;
    }

    @Override
    public Dimension<Integer> getSize() {
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            Dimension<Integer> size = new Dimension<>(bitmap.getWidth(), bitmap.getHeight());
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            bitmap.recycle();
            return size;
        } catch (IOException e) {
            GPULog.logError("FileTextureSource", "Can not load texture from asset file", e.toString());
            return null;
        }
    }

    @Override
    public int getTarget() {
        return GLES20.GL_TEXTURE_2D;
    }

    @Override
    public String getKey() {
        return key;
    }
}
