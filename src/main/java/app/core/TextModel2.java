/*
 * Holds only a Context; the registry pairs it with TextView as its model class.
 */
package app.core;

import android.content.Context;

public class TextModel2 {

  private Context context;
  public TextModel2(Context context) {
    super();
    this.context = context;
  }

}
