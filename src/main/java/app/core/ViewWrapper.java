/*
 * Serves as a base for helpers that hold a View of type T and set themselves up through init,
 * using the usual view-constructor arguments.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class ViewWrapper<T extends View> {
  /**
   * This field is null until setView runs, and subclasses use it directly.
   */
  public T view;

  public void setView(T view) {
    this.view = view;
  }

  public T getView() {
    return view;
  }

  public abstract void init(Context context, AttributeSet attrs, int defStyleAttr);
}
