/*
 * Callback that receives each taken picture as bytes, plus options that may be null.
 */
package app.core;

import android.support.annotation.Nullable;

public interface PictureReceiver {
  void onPictureTaken(byte[] picture, @Nullable Object options);
}
