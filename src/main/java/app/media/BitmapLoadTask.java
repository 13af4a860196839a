/*
 * Renders one frame into a reusable bitmap supplied by the caller, then shows it in an ImageView.
 * doInBackground calls renderFrame, which asks the FrameLoader to fill the bitmap for the stored
 * fraction. onPostExecute then calls showBitmap on the main thread. Both steps share the same
 * bitmap, so each first checks that it is present and not recycled.
 */
package app.media;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.taobao.android.diva.player.FrameLoader;

public class BitmapLoadTask extends AsyncTask<Void, Void, Void> {
  public static final String TAG = "diva_UpdateAsyncTask";

  private ImageView imageView;
  private FrameLoader renderer;
  private Bitmap bitmap;
  private float fraction;

  @Override
  public Void doInBackground(Void... voids) {
    return renderFrame(voids);
  }

  @Override
  public void onPostExecute(Void avoid) {
    showBitmap(avoid);
  }

  public BitmapLoadTask(ImageView imageView, FrameLoader renderer, Bitmap reusableBitmap, float percent) {
    this.imageView = imageView;
    this.renderer = renderer;
    bitmap = reusableBitmap;
    this.fraction = percent;
  }

  public Void renderFrame(Void... params) {
    // A recycled bitmap cannot be drawn into, so the background step returns without rendering.
    if (bitmap == null || bitmap.isRecycled()) {
      return null;
    }
    if (renderer != null) {
      renderer.fillBitmapByDegree(fraction, bitmap);
    }
    return null;
  }

  public void showBitmap(Void vd) {
    if (imageView == null) {
      return;
    }
    // Checked again because the bitmap can be recycled between the background step and this one.
    if (bitmap != null && !bitmap.isRecycled()) {
      imageView.setImageBitmap(bitmap);
    }
  }
}
