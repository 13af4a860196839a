/*
 * Declares one callback that hands a Bitmap to its listener.
 */
package app.core;

import android.graphics.Bitmap;

public interface BitmapListener {
  void onBitmapReady(Bitmap bitmap);
}
