/*
 * Supplies a 2D texture read from an app asset: getSize decodes the asset into a bitmap, uploads
 * it at level 0 to the texture bound to GL_TEXTURE_2D, frees the bitmap and returns its width and
 * height. The context is held weakly, so once it has been collected getSize returns null without
 * uploading. An asset that cannot be opened is logged and also yields null.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.taobao.gpuviewx.GPULog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class AssetTextureSource implements TextureSource2 {

  private final String assetPath;
  private final WeakReference<Context> contextRef;
  private final String textureName;

  public AssetTextureSource(Context context, String assetPath, String name){
    contextRef = new WeakReference<Context>(context);
    this.assetPath = assetPath;
    this.textureName = name;
  }

  @Override
  public Size3<Integer> getSize() {

    try {
      Context context = contextRef.get();
      if (context == null) {
        return null;
      }
      InputStream inputStream = context.getAssets().open(assetPath);
      Bitmap bmp;
      try {
        bmp = BitmapFactory.decodeStream(inputStream);
      } finally {
        inputStream.close();
      }
      int w = bmp.getWidth();
      int h = bmp.getHeight();
      // The upload goes into whichever texture is currently bound, so the caller needs a current
      // GL context with the target texture bound before calling getSize.
      GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);
      bmp.recycle();
      return new Size3<Integer> (w, h);
    } catch (IOException e) {
      GPULog.logError("AssertETC1TextureDescriptor", "Can not load texture from asset file", e.toString());
    }
    return null;
  }

  @Override
  public int getTarget() {
    return GLES20.GL_TEXTURE_2D;
  }

  @Override
  public String getName() {
    return textureName;
  }
}
