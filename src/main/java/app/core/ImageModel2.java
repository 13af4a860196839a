/*
 * Holds only a Context; the registry pairs it with ImageView as its model class.
 */
package app.core;

import android.content.Context;

public class ImageModel2 {
  private Context context;
  public ImageModel2(Context context) {
    super();
    this.context = context;
  }
}
